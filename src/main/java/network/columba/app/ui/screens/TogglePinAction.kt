/*
 * Binds one contact to the view model's pin toggle, so each call passes that contact's destination
 * hash to togglePin.
 */
package network.columba.app.ui.screens

import network.columba.app.data.model.EnrichedContact
import network.columba.app.viewmodel.ContactsViewModel

/**
 * Action to pin/unpin a contact.
 */
internal class TogglePinAction(
    private val viewModel: ContactsViewModel,
    private val contact: EnrichedContact,
) : () -> Unit {
    override fun invoke() {
        viewModel.togglePin(contact.destinationHash)
    }
}
