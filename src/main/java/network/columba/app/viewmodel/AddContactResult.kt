/*
 * Models the outcomes of adding a contact as a sealed hierarchy, so a `when` over it can cover all
 * four cases exhaustively.
 */
package network.columba.app.viewmodel

import network.columba.app.data.model.EnrichedContact

/** Result of adding a contact */
sealed class AddContactResult {
    object Success : AddContactResult()

    object PendingIdentity : AddContactResult()

    data class AlreadyExists(
        val existingContact: EnrichedContact,
    ) : AddContactResult()

    data class Error(
        val message: String,
    ) : AddContactResult()
}
