/*
 * Renders one row of the chat list: a conversation card plus a long-press context menu for that
 * peer. The class captures the list, view models, shared-content state and dialog flags once, and
 * invoke is called per lazy-list index to read the conversation at that index. A tap first hands
 * any pending shared text or images to the peer, then opens the chat. Menu actions either call the
 * view model or write the selected conversation and dialog flags held by the caller, and each
 * action closes the menu.
 */
package network.columba.app.ui.screens

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import network.columba.app.data.repository.Conversation
import network.columba.app.viewmodel.ChatsViewModel
import network.columba.app.viewmodel.SharedImageViewModel
import network.columba.app.viewmodel.SharedTextViewModel

/**
 * selectedConversation, showDeleteDialog and showBlockDialog are only written here, never read, so
 * what happens after they are set depends on whoever owns them.
 */
class ChatsScreenItemContent(
    private val items: List<Conversation>,
    private val viewModel: ChatsViewModel,
    private val draftsMap: State<Map<String, String>>,
    private val onChatClick: (String, String) -> Unit,
    private val pendingSharedText: State<String?>,
    private val sharedTextViewModel: SharedTextViewModel,
    private val pendingSharedImages: State<List<Uri>?>,
    private val sharedImageViewModel: SharedImageViewModel,
    private val lastSeenClock: Long,
    private val context: Context,
    private val onViewPeerDetails: (String) -> Unit,
    private val onLocateOnMap: (String) -> Unit,
    private val selectedConversation: MutableState<Conversation?>,
    private val showDeleteDialog: MutableState<Boolean>,
    private val showBlockDialog: MutableState<Boolean>,
) {
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must be within items, or this throws IndexOutOfBoundsException.
        val conversation = items[index]
        val haptic = LocalHapticFeedback.current
        // The menu state is remembered per row and starts closed.
        var showContextMenu by remember { mutableStateOf(false) }
        // isSaved follows the flow from isContactSaved, so the save and remove branches below act
        // on the latest saved state.
        val isSaved by viewModel.isContactSaved(conversation.peerHash).collectAsState()
        // Only whether this is null is used, to decide hasLocation for the menu.
        var peerLocation by remember { mutableStateOf<Any?>(null) }

        // Look up the peer's location whenever the context menu is opened
        LaunchedEffect(showContextMenu) {
            // The effect restarts on every change of showContextMenu but only looks the location
            // up on opening. Closing keeps the old value, and the next opening fetches it again.
            if (showContextMenu) {
                peerLocation = viewModel.getLatestLocation(conversation.peerHash)
            }
        }

        // This is null when the peer has no entry in the drafts map.
        val draft = draftsMap.value[conversation.peerHash]
        Box(modifier = Modifier.fillMaxWidth()) {
            ConversationCard(
                conversation = conversation,
                isContactSaved = isSaved,
                draft = draft,
                onClick = {
                    if (pendingSharedText.value != null) {
                        // Text and images can both be pending, and both go to this peer in one tap
                        // before onChatClick, so they are assigned before the chat opens.
                        sharedTextViewModel.assignToDestination(conversation.peerHash)
                    }
                    if (pendingSharedImages.value != null) {
                        sharedImageViewModel.assignToDestination(conversation.peerHash)
                    }
                    onChatClick(conversation.peerHash, conversation.peerName)
                },
                onLongPress = {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    showContextMenu = true
                },
                onSaveClick = {
                    if (isSaved) {
                        // The card's save control toggles: a saved contact is removed, an unsaved
                        // one is added under its peer name.
                        viewModel.removeContact(conversation.peerHash)
                    } else {
                        viewModel.addContact(conversation.peerHash, conversation.peerName)
                    }
                    showContextMenu = false
                },
                lastSeenClock = lastSeenClock,
            )

            // Both save and remove callbacks are passed, and isSaved tells the menu which applies.
            // hasLocation is false until the lookup above returns a non-null location.
            ConversationContextMenu(
                showContextMenu = showContextMenu,
                onDismiss = { showContextMenu = false },
                isSaved = isSaved,
                onSaveToContacts = {
                    viewModel.addContact(conversation.peerHash, conversation.peerName)
                    showContextMenu = false
                },
                onRemoveFromContacts = {
                    viewModel.removeContact(conversation.peerHash)
                    showContextMenu = false
                },
                onShareContact = {
                    viewModel.shareContact(context, conversation.peerHash, conversation.peerName)
                    showContextMenu = false
                },
                onDeleteConversation = {
                    selectedConversation.value = conversation
                    showDeleteDialog.value = true
                    showContextMenu = false
                },
                onViewPeerDetails = {
                    onViewPeerDetails(conversation.peerHash)
                    showContextMenu = false
                },
                hasLocation = peerLocation != null,
                onLocateOnMap =
                    {
                        onLocateOnMap(conversation.peerHash)
                        showContextMenu = false
                    },
                onBlockPeer =
                    {
                        selectedConversation.value = conversation
                        showBlockDialog.value = true
                        showContextMenu = false
                    },
            )
        }
    }
}
