/*
 * Binds one contact to the peer-details callback, so each call passes that contact's destination
 * hash to onViewPeerDetails.
 */
package network.columba.app.ui.screens

import network.columba.app.data.model.EnrichedContact

/**
 * Action to view peer details.
 */
internal class ViewPeerDetailsAction(
    private val onViewPeerDetails: (String) -> Unit,
    private val contact: EnrichedContact,
) : () -> Unit {
    override fun invoke() {
        onViewPeerDetails(contact.destinationHash)
    }
}
