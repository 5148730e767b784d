/*
 * Binds one contact to a map callback, so each call passes that contact's destination hash to
 * onLocateOnMap.
 */
package network.columba.app.ui.screens

import network.columba.app.data.model.EnrichedContact

/**
 * Action to locate contact on map.
 */
internal class LocateOnMapAction(
    private val onLocateOnMap: (String) -> Unit,
    private val contact: EnrichedContact,
) : () -> Unit {
    override fun invoke() {
        onLocateOnMap(contact.destinationHash)
    }
}
