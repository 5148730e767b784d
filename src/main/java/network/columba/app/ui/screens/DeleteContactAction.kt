/*
 * Binds one contact to a no-argument callback; each call asks the view model to delete that
 * contact by its destination hash.
 */
package network.columba.app.ui.screens

import network.columba.app.data.model.EnrichedContact
import network.columba.app.viewmodel.ContactsViewModel

/**
 * Action to delete a contact.
 */
internal class DeleteContactAction(
    private val viewModel: ContactsViewModel,
    private val contact: EnrichedContact,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteContact(contact.destinationHash)
    }
}
