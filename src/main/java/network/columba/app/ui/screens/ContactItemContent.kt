/*
 * Builds one contact row of a lazy list. invoke looks up the contact by index, wraps each row
 * action in a small action object remembered for that contact, and passes them with the shared
 * timestamp tick to ContactListItemWithMenu. The MutableState holders given to the constructor are
 * shared by every row, so a click or nickname edit in any row writes screen-level state that opens
 * the pending-contact sheet or the nickname dialog.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import network.columba.app.data.model.EnrichedContact
import network.columba.app.viewmodel.ContactsViewModel
import network.columba.app.viewmodel.SharedImageViewModel
import network.columba.app.viewmodel.SharedTextViewModel

/**
 * Composes one contact list row inside the LazyColumn, passing
 * [ContactListItemWithMenu] the per-item menu callbacks.
 */
class ContactItemContent(
    private val items: List<EnrichedContact>,
    private val timestampTick: Long,
    private val onStartChat: (destinationHash: String, displayName: String) -> Unit,
    private val onContactClick: (destinationHash: String, displayName: String) -> Unit,
    private val effectivePendingSharedText: String?,
    private val hasPendingSharedImages: Boolean,
    private val sharedTextViewModel: SharedTextViewModel,
    private val sharedImageViewModel: SharedImageViewModel,
    private val viewModel: ContactsViewModel,
    private val onViewPeerDetails: (String) -> Unit,
    private val onLocateOnMap: (String) -> Unit,
    private val pendingContactToShow: MutableState<EnrichedContact?>,
    private val showPendingContactSheet: MutableState<Boolean>,
    private val editNicknameContactHash: MutableState<String?>,
    private val editNicknameCurrentValue: MutableState<String>,
    private val showEditNicknameDialog: MutableState<Boolean>,
) {
    /**
     * Used as the lazy list's item content. index must lie within items, or items[index] throws
     * IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val contact = items[index]
        // The remember keys cover the contact, the pending shared text and images, the view models
        // and the callbacks. The state holders are not keys, so the handler keeps the holders it
        // was first built with until a key changes.
        val onClick =
            remember(
                contact,
                effectivePendingSharedText,
                hasPendingSharedImages,
                sharedTextViewModel,
                sharedImageViewModel,
                onStartChat,
                onContactClick,
            ) {
                PendingContactClickHandler(
                    contact = contact,
                    effectivePendingSharedText = effectivePendingSharedText,
                    hasPendingSharedImages = hasPendingSharedImages,
                    sharedTextViewModel = sharedTextViewModel,
                    sharedImageViewModel = sharedImageViewModel,
                    onStartChat = onStartChat,
                    onContactClick = onContactClick,
                    pendingContactToShow = pendingContactToShow,
                    showPendingContactSheet = showPendingContactSheet,
                )
            }
        val onTogglePin = remember(viewModel, contact) { TogglePinAction(viewModel = viewModel, contact = contact) }
        // This is keyed only on the contact, so swapping the nickname state holders does not
        // rebuild the action until the contact itself changes.
        val onEditNickname =
            remember(contact) {
                EditNicknameAction(
                    contact = contact,
                    editNicknameContactHash = editNicknameContactHash,
                    editNicknameCurrentValue = editNicknameCurrentValue,
                    showEditNicknameDialog = showEditNicknameDialog,
                )
            }
        val onViewDetails =
            remember(onViewPeerDetails, contact) {
                ViewPeerDetailsAction(onViewPeerDetails = onViewPeerDetails, contact = contact)
            }
        val onDelete = remember(viewModel, contact) { DeleteContactAction(viewModel = viewModel, contact = contact) }
        val onLocate = remember(onLocateOnMap, contact) { LocateOnMapAction(onLocateOnMap = onLocateOnMap, contact = contact) }
        // The last argument is not remembered. It is a fresh lambda on each recomposition and asks
        // the view model for the location every time it is called.
        ContactListItemWithMenu(
            contact,
            timestampTick,
            onClick,
            onTogglePin,
            onEditNickname,
            onViewDetails,
            onDelete,
            onLocate,
            { viewModel.getContactLocation(it) },
        )
    }
}
