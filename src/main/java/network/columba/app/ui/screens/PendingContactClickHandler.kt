/*
 * Decides what a tap on one contact does, choosing exactly one of three branches. Pending-identity
 * or unresolved contacts open a pending sheet. Otherwise, any waiting shared text or images are
 * assigned to the contact before a chat opens. All other taps go to onContactClick. Every input is
 * captured when the handler is built, so it acts on that state.
 */
package network.columba.app.ui.screens

import androidx.compose.runtime.MutableState
import network.columba.app.data.db.entity.ContactStatus
import network.columba.app.data.model.EnrichedContact
import network.columba.app.viewmodel.SharedImageViewModel
import network.columba.app.viewmodel.SharedTextViewModel

/**
 * Handler for clicking a contact.
 *
 * Handles routing based on contact status (pending vs resolved) and
 * shared content (shared text/images).
 */
internal class PendingContactClickHandler(
    private val contact: EnrichedContact,
    private val effectivePendingSharedText: String?,
    private val hasPendingSharedImages: Boolean,
    private val sharedTextViewModel: SharedTextViewModel,
    private val sharedImageViewModel: SharedImageViewModel,
    private val onStartChat: (String, String) -> Unit,
    private val onContactClick: (String, String) -> Unit,
    private val pendingContactToShow: MutableState<EnrichedContact?>,
    private val showPendingContactSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Status is checked first, so a pending or unresolved contact gets the sheet even with
        // shared content waiting, and nothing is assigned to it.
        if (contact.status == ContactStatus.PENDING_IDENTITY || contact.status == ContactStatus.UNRESOLVED) {
            pendingContactToShow.value = contact
            showPendingContactSheet.value = true
        } else if (effectivePendingSharedText != null && effectivePendingSharedText.isNotBlank() || hasPendingSharedImages) {
            // If there's shared content, navigate to chat with it
            if (effectivePendingSharedText != null && effectivePendingSharedText.isNotBlank()) {
                // Whitespace-only text counts as no text and is not assigned, so waiting images
                // alone can still lead here.
                sharedTextViewModel.assignToDestination(contact.destinationHash)
            }
            if (hasPendingSharedImages) {
                sharedImageViewModel.assignToDestination(contact.destinationHash)
            }
            onStartChat(contact.destinationHash, contact.displayName)
        } else {
            onContactClick(contact.destinationHash, contact.displayName)
        }
    }
}
