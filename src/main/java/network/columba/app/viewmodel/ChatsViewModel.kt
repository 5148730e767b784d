/*
 * Backs the Chats screen. Conversations, drafts, call history and contact flags are repository
 * flows shared while the screen subscribes and kept for 5 s after the last subscriber leaves. User
 * actions launch repository calls in viewModelScope and report no outcome, except the share sheet.
 * Call-history taps become one-shot navigation events on a buffered channel. reconnect restarts
 * the network service and holds isReconnecting true until the status reaches READY or 30 s pass.
 */
package network.columba.app.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.rns.host.ReticulumService
import kotlinx.coroutines.launch
import network.columba.app.data.db.entity.CallHistoryEntity
import network.columba.app.data.db.entity.ReceivedLocationEntity
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.BlockedPeerRepository
import network.columba.app.data.repository.CallHistoryRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.Conversation
import network.columba.app.data.repository.ConversationRepository
import network.columba.app.data.repository.ReceivedLocationRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.service.IdentityResolutionManager
import network.columba.app.service.PropagationNodeManager
import network.columba.app.service.SyncResult

class ChatsViewModel
    @Inject
    constructor(
        private val conversationRepository: ConversationRepository,
        private val callHistoryRepository: CallHistoryRepository,
        private val contactRepository: ContactRepository,
        announceRepository: AnnounceRepository,
        private val blockedPeerRepository: BlockedPeerRepository,
        private val rnsCore: RnsCore,
        rnsTelephony: RnsTelephony,
        private val propagationNodeManager: PropagationNodeManager,
        private val receivedLocationRepository: ReceivedLocationRepository,
        identityResolutionManager: IdentityResolutionManager,
        savedStateHandle: SavedStateHandle,
    ) : ViewModel() {
        /** The conversations, newest message first; a contact's nickname names its conversation. */
        val conversations: StateFlow<List<Conversation>> =
            combine(
                conversationRepository.getConversations(),
                blockedPeerRepository.observeBlockedPeerHashes(),
                contactRepository.getEnrichedContacts(),
            ) { list, blocked, contacts ->
                val nicknames = contacts.mapNotNull { contact -> contact.customNickname?.let { contact.destinationHash to it } }.toMap()
                // Blocked peers are dropped, then a saved nickname replaces the conversation's own
                // name; a conversation with peer "a1" named "Alice" and a contact "a1" nicknamed
                // "Al" shows "Al". A change in any of the three flows re-emits the list.
                list.filter { it.peerHash !in blocked }.map { it.copy(peerName = nicknames[it.peerHash] ?: it.peerName) }
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), emptyList())

        /** Saved drafts by peer hash. */
        val drafts: StateFlow<Map<String, String>> =
            conversationRepository
                .observeDrafts()
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), emptyMap())

        /** Contact flags already asked for, so a recomposition gets the same flow back. */
        private val contactSavedFlows = mutableMapOf<String, StateFlow<Boolean>>()

        // Each peer's flow is cached for the life of the view model and never removed, so repeated
        // calls share one upstream.
        fun isContactSaved(peerHash: String): StateFlow<Boolean> =
            contactSavedFlows.getOrPut(peerHash) {
                contactRepository
                    .hasContactFlow(peerHash)
                    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), false)
            }

        // Returns null when the peer has shared no location.
        suspend fun getLatestLocation(peerHash: String): ReceivedLocationEntity? =
            receivedLocationRepository.getLatestLocation(peerHash)

        fun addContact(
            peerHash: String,
            peerName: String,
        ) {
            viewModelScope.launch {
                // The key is the one stored for the conversation and may be null; the peerName
                // argument is not passed on.
                contactRepository.addContactFromConversation(peerHash, conversationRepository.getPeerPublicKey(peerHash))
            }
        }

        fun removeContact(peerHash: String) {
            viewModelScope.launch { contactRepository.deleteContact(peerHash) }
        }

        /** Opens the share sheet with the peer's name and its `lxma://` address. */
        fun shareContact(
            context: Context,
            peerHash: String,
            peerName: String,
        ) {
            viewModelScope.launch {
                val publicKey = conversationRepository.getPeerPublicKey(peerHash)
                val address =
                    if (publicKey != null) {
                        "lxma://$peerHash:${publicKey.toHexString()}"
                    } else {
                        "lxma://$peerHash"
                    }
                val send =
                    Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, peerName)
                        .putExtra(Intent.EXTRA_TEXT, "$peerName\n$address")
                // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that isn't an
                // Activity.
                context.startActivity(
                    Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }
        }

        fun deleteConversation(peerHash: String) {
            viewModelScope.launch { conversationRepository.deleteConversation(peerHash) }
        }

        fun blockPeer(
            peerHash: String,
            peerName: String,
        ) {
            // Once stored, the blocked-hash flow makes conversations drop this peer.
            viewModelScope.launch { blockedPeerRepository.blockPeer(peerHash, peerName) }
        }

        /** Results of the relay syncs asked for with [syncFromRelay]. */
        val syncResult: Flow<SyncResult> = propagationNodeManager.manualSyncResult

        /** Whether a relay sync runs, shown by the list's pull-to-refresh indicator. */
        val isSyncing = propagationNodeManager.isSyncing

        fun syncFromRelay() {
            // The outcome arrives later on syncResult, and isSyncing follows the run.
            propagationNodeManager.triggerSync()
        }

        /** The call history, newest first. */
        val callHistory: StateFlow<List<CallHistoryEntity>> =
            callHistoryRepository
                .getCallHistory()
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), emptyList())

        // trySend never suspends; with the default buffered capacity an event is dropped only if
        // the buffer is full. receiveAsFlow gives each event to a single collector, so a tap is
        // not replayed after recomposition.
        private val _callHistoryNavigation = Channel<CallHistoryNavigation>(Channel.BUFFERED)

        /** Where a tapped call-history entry leads. */
        val callHistoryNavigation: Flow<CallHistoryNavigation> = _callHistoryNavigation.receiveAsFlow()

        /** A call still going on leads back into the call, an ended one to its details. */
        fun onCallHistoryClick(call: CallHistoryEntity) {
            // A call with no end time counts as still going on; a missing codec profile becomes 0.
            _callHistoryNavigation.trySend(
                if (call.endedAt == null) {
                    CallHistoryNavigation.ActiveCall(
                        call.callAttemptId,
                        call.localIdentityHash,
                        call.remoteIdentityHash,
                        call.codecProfileCode ?: 0,
                    )
                } else {
                    CallHistoryNavigation.Details(call.callAttemptId)
                },
            )
        }

        /** The state of the network stack, for the offline banner. */
        val networkStatus: StateFlow<NetworkStatus> = rnsCore.networkStatus

        // True from a reconnect request until READY or the timeout.
        private val _isReconnecting = MutableStateFlow(false)
        val isReconnecting: StateFlow<Boolean> = _isReconnecting.asStateFlow()

        /** Restarts the network service, which starts the stack again with the active identity. */
        fun reconnect(context: Context) {
            _isReconnecting.value = true
            val service = Intent(context, ReticulumService::class.java)
            // Stopping first makes the start run the service's startup again instead of reaching a
            // running instance.
            context.stopService(service)
            context.startService(service)
            viewModelScope.launch {
                // withTimeoutOrNull returns null after 30 s, and the flag is cleared in both
                // cases.
                withTimeoutOrNull(RECONNECT_TIMEOUT_MS) { networkStatus.first { it == NetworkStatus.READY } }
                _isReconnecting.value = false
            }
        }

        fun clearCallHistory() {
            // Removes every call-history entry; callHistory then emits an empty list.
            viewModelScope.launch { callHistoryRepository.clearCallHistory() }
        }

        private companion object {
            /**
             * How long reconnect waits for READY before clearing isReconnecting.
             */
            const val RECONNECT_TIMEOUT_MS = 30_000L
        }
    }
