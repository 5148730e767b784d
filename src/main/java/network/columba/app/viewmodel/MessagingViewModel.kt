package network.columba.app.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import network.columba.app.audio.MicrophoneAdmissionArbiter
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.BlockedPeerRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.ConversationRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.data.repository.Message
import network.columba.app.data.repository.ReceivedLocationRepository
import network.columba.app.notifications.NotificationHelper
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.rns.api.model.DeliveryStatusUpdate
import network.columba.app.service.ActiveConversationManager
import network.columba.app.service.ConversationLinkManager
import network.columba.app.service.IdentityResolutionManager
import network.columba.app.service.LocationSharingManager
import network.columba.app.service.PropagationNodeManager
import network.columba.app.ui.model.MessageUi
import network.columba.app.ui.model.ReplyPreviewUi

@OptIn(ExperimentalCoroutinesApi::class)
class MessagingViewModel
    @Inject
    constructor(
        @ApplicationContext applicationContext: Context,
        rnsCore: RnsCore,
        private val rnsLxmf: RnsLxmf,
        rnsTransportAdmin: RnsTransportAdmin,
        internal val conversationRepository: ConversationRepository,
        announceRepository: AnnounceRepository,
        contactRepository: ContactRepository,
        private val activeConversationManager: ActiveConversationManager,
        settingsRepository: SettingsRepository,
        propagationNodeManager: PropagationNodeManager,
        locationSharingManager: LocationSharingManager,
        identityRepository: IdentityRepository,
        conversationLinkManager: ConversationLinkManager,
        private val receivedLocationRepository: ReceivedLocationRepository,
        private val blockedPeerRepository: BlockedPeerRepository,
        identityResolutionManager: IdentityResolutionManager,
        notificationHelper: NotificationHelper,
        rnsTelephony: RnsTelephony,
        microphoneArbiter: MicrophoneAdmissionArbiter,
    ) : ViewModel() {
        private val _currentConversation = MutableStateFlow<String?>(null)

        private val _peerName = MutableStateFlow("")
        val peerName: StateFlow<String> = _peerName.asStateFlow()

        /** Reply previews by the id of the replying message. */
        internal val _replyPreviewCache = MutableStateFlow<Map<String, ReplyPreviewUi>>(emptyMap())

        private val _replyingTo = MutableStateFlow<ReplyPreviewUi?>(null)

        /** The message the composer replies to, or null. */
        val replyingTo: StateFlow<ReplyPreviewUi?> = _replyingTo.asStateFlow()

        /** Held while a message is sent and stored, so its delivery report finds it stored. */
        private val sendLock = Mutex()

        /** The open conversation's messages, oldest first, with the previews of the replies. */
        val messages: StateFlow<List<MessageUi>> =
            _currentConversation
                .filterNotNull()
                .flatMapLatest { conversationRepository.getMessages(it) }
                .onEach { loadReplyPreviews(it) }
                .combine(_replyPreviewCache) { messages, previews ->
                    messages.map { message ->
                        val ui = mapMessageToUi(message)
                        if (ui.replyToMessageId == null) ui else ui.copy(replyPreview = previews[ui.id])
                    }
                }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

        init {
            viewModelScope.launch { rnsLxmf.deliveryStatusUpdates.collect(DeliveryStatusCollector(this@MessagingViewModel)) }
        }

        /** Opens the conversation with [peerHash]; while it is open its messages raise no notification. */
        fun loadMessages(
            peerHash: String,
            peerName: String,
        ) {
            _currentConversation.value = peerHash
            _peerName.value = peerName
            activeConversationManager.setActiveConversation(peerHash)
        }

        /** The screen has left the conversation. */
        fun onConversationClosed() {
            if (activeConversationManager.activeConversation.value == _currentConversation.value) {
                activeConversationManager.setActiveConversation(null)
            }
        }

        /**
         * Sends the composer's [text] (trimmed) to the open conversation, as a reply when one is set;
         * blank text is not sent and the composer keeps it.
         */
        fun sendMessage(text: String): ComposerSendResult? {
            val destinationHash = _currentConversation.value ?: return null
            val content = text.trim()
            if (content.isEmpty()) return ComposerSendResult(destinationHash, text, clearComposer = false)
            val replyTo = _replyingTo.value?.messageId
            _replyingTo.value = null
            viewModelScope.launch { send(destinationHash, content, replyTo) }
            return ComposerSendResult(destinationHash, content, clearComposer = true)
        }

        private suspend fun send(
            destinationHash: String,
            content: String,
            replyTo: String?,
        ) = sendLock.withLock {
            val result = rnsLxmf.sendLxmfMessage(destinationHash.hexToBytes(), content, replyTo)
            result.exceptionOrNull()?.let { Log.w(TAG, "Send to ${destinationHash.take(8)} failed", it) }
            val message =
                Message(
                    id = result.getOrNull()?.toHex() ?: UUID.randomUUID().toString(),
                    destinationHash = destinationHash,
                    content = content,
                    timestamp = System.currentTimeMillis(),
                    isFromMe = true,
                    status = if (result.isSuccess) "sent" else "failed",
                    replyToMessageId = replyTo,
                    deliveryMethod = "direct",
                    errorMessage = result.exceptionOrNull()?.message,
                )
            conversationRepository.saveMessage(destinationHash, _peerName.value, message)
        }

        internal suspend fun handleDeliveryStatusUpdate(update: DeliveryStatusUpdate) =
            sendLock.withLock { conversationRepository.updateMessageStatus(update.messageHash, update.status) }

        /** Sets the message the next sent message replies to. */
        fun setReplyTo(messageId: String) {
            viewModelScope.launch { _replyingTo.value = replyPreviewFor(messageId) }
        }

        fun clearReplyTo() {
            _replyingTo.value = null
        }

        fun deleteMessage(messageId: String) {
            val conversationHash = _currentConversation.value ?: return
            viewModelScope.launch { deleteMessageAndUpdatePreviews(messageId, conversationHash) }
        }

        /** Sends a failed message of the open conversation again, in place of the failed one. */
        fun retryMessage(messageId: String) {
            val conversationHash = _currentConversation.value ?: return
            viewModelScope.launch {
                val failed = conversationRepository.getMessageById(messageId)?.takeIf { it.status == "failed" } ?: return@launch
                conversationRepository.deleteMessage(messageId, conversationHash)
                send(conversationHash, failed.content, failed.replyToMessageId)
            }
        }

        /** Whether the peer [peerHash] has shared a location that the map can show. */
        suspend fun hasLocation(peerHash: String): Boolean = receivedLocationRepository.getLatestLocation(peerHash) != null

        /** Blocks the open conversation's peer, which also deletes the conversation. */
        fun blockPeer() {
            val peerHash = _currentConversation.value ?: return
            viewModelScope.launch { blockedPeerRepository.blockPeer(peerHash, _peerName.value) }
        }

        private suspend fun loadReplyPreviews(messages: List<Message>) {
            val missing = messages.filter { it.replyToMessageId != null && it.id !in _replyPreviewCache.value }
            if (missing.isEmpty()) return
            val loaded = missing.associate { it.id to replyPreviewFor(it.replyToMessageId!!) }
            _replyPreviewCache.update { it + loaded }
        }

        private suspend fun replyPreviewFor(messageId: String): ReplyPreviewUi {
            val original = conversationRepository.getMessageById(messageId) ?: return ReplyPreviewUi(messageId, "", "Message deleted")
            val sender = if (original.isFromMe) "You" else _peerName.value
            return ReplyPreviewUi(messageId, sender, original.content.take(REPLY_PREVIEW_LENGTH))
        }

        override fun onCleared() {
            onConversationClosed()
        }

        private fun String.hexToBytes(): ByteArray = chunked(2).map { it.toInt(16).toByte() }.toByteArray()

        private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

        private companion object {
            const val TAG = "MessagingViewModel"
            const val REPLY_PREVIEW_LENGTH = 100
        }
    }
