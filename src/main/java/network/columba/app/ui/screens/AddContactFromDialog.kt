/*
 * Adds a contact through the view model and turns each of the four result cases into Compose state
 * changes that decide which dialog or message the contacts screen shows next.
 */
package network.columba.app.ui.screens

import android.util.Log
import androidx.compose.runtime.MutableState
import network.columba.app.viewmodel.AddContactResult
import network.columba.app.viewmodel.ContactsViewModel

/**
 * Adds a contact via [ContactsViewModel.addContactFromInput]. Handles
 * Success/PendingIdentity/AlreadyExists/Error outcomes by updating the supplied
 * Compose state holders.
 */
internal suspend fun addContactFromDialog(
    viewModel: ContactsViewModel,
    identityString: String,
    nickname: String,
    showManualEntryDialog: MutableState<Boolean>,
    showPendingIdentityMessage: MutableState<Boolean>,
    existingContactName: MutableState<String>,
    showContactExistsDialog: MutableState<Boolean>,
) {
    // The result is bound to a name so the AlreadyExists and Error branches can read their
    // payloads.
    when (val result = viewModel.addContactFromInput(identityString, nickname)) {
        is AddContactResult.Success -> {
            Log.d("ContactsScreen", "Contact added successfully")
            showManualEntryDialog.value = false
        }
        is AddContactResult.PendingIdentity -> {
            Log.d("ContactsScreen", "Contact added with pending identity")
            showManualEntryDialog.value = false
            // The entry dialog is closed first, then the pending-identity message flag is raised.
            showPendingIdentityMessage.value = true
        }
        is AddContactResult.AlreadyExists -> {
            existingContactName.value = result.existingContact.displayName
            showContactExistsDialog.value = true
            // The existing contact's name is stored before its dialog flag is set, so that dialog
            // can show the name.
            showManualEntryDialog.value = false
        }
        is AddContactResult.Error -> {
            // Error only logs, and showManualEntryDialog is left unchanged, so the entry dialog
            // stays open with what was typed.
            Log.e("ContactsScreen", "Error adding contact: ${result.message}")
        }
    }
}
