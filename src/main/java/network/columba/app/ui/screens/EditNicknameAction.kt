/*
 * Opens the nickname editor for one contact by filling three shared Compose states that a dialog
 * can read.
 */
package network.columba.app.ui.screens

import androidx.compose.runtime.MutableState
import network.columba.app.data.model.EnrichedContact

/**
 * Action to edit contact nickname.
 */
internal class EditNicknameAction(
    private val contact: EnrichedContact,
    private val editNicknameContactHash: MutableState<String?>,
    private val editNicknameCurrentValue: MutableState<String>,
    private val showEditNicknameDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        editNicknameContactHash.value = contact.destinationHash
        // A contact with no custom nickname starts with an empty field, and the show flag is set
        // only after the hash and value.
        editNicknameCurrentValue.value = contact.customNickname ?: ""
        showEditNicknameDialog.value = true
    }
}
