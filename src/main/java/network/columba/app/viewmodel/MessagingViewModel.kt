package network.columba.app.viewmodel

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.net.URLConnection
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import network.columba.app.audio.MicrophoneAdmissionArbiter
import network.columba.app.audio.VoiceMessageRecorder
import network.columba.app.audio.VoiceMessageRecordingState
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.BlockedPeerRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.ConversationRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.data.repository.Message
import network.columba.app.data.repository.ReceivedLocationRepository
import network.columba.app.data.storage.AttachmentStorageManager
import network.columba.app.notifications.NotificationHelper
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.rns.api.model.DeliveryStatusUpdate
import network.columba.app.rns.api.model.TransferProgressUpdate
import network.columba.app.service.ActiveConversationManager
import network.columba.app.service.ConversationLinkManager
import network.columba.app.service.IdentityResolutionManager
import network.columba.app.service.LocationSharingManager
import network.columba.app.service.SharingDuration
import network.columba.app.service.PropagationNodeManager
import network.columba.app.ui.model.MessageUi
import network.columba.app.ui.model.ReplyPreviewUi
import network.columba.app.ui.model.toMessageUi
import org.json.JSONArray
import org.json.JSONObject

@OptIn(ExperimentalCoroutinesApi::class)
class MessagingViewModel
    @Inject
    constructor(
        @ApplicationContext private val applicationContext: Context,
        rnsCore: RnsCore,
        private val rnsLxmf: RnsLxmf,
        rnsTransportAdmin: RnsTransportAdmin,
        internal val conversationRepository: ConversationRepository,
        private val announceRepository: AnnounceRepository,
        contactRepository: ContactRepository,
        private val activeConversationManager: ActiveConversationManager,
        private val settingsRepository: SettingsRepository,
        propagationNodeManager: PropagationNodeManager,
        private val locationSharingManager: LocationSharingManager,
        identityRepository: IdentityRepository,
        conversationLinkManager: ConversationLinkManager,
        private val receivedLocationRepository: ReceivedLocationRepository,
        private val blockedPeerRepository: BlockedPeerRepository,
        identityResolutionManager: IdentityResolutionManager,
        notificationHelper: NotificationHelper,
        private val rnsTelephony: RnsTelephony,
        private val microphoneArbiter: MicrophoneAdmissionArbiter,
    ) : ViewModel() {
        private val _currentConversation = MutableStateFlow<String?>(null)

        private val _peerName = MutableStateFlow("")
        val peerName: StateFlow<String> = _peerName.asStateFlow()

        /** Reply previews by the id of the replying message. */
        internal val _replyPreviewCache = MutableStateFlow<Map<String, ReplyPreviewUi>>(emptyMap())

        private val _replyingTo = MutableStateFlow<ReplyPreviewUi?>(null)

        /** The message the composer replies to, or null. */
        val replyingTo: StateFlow<ReplyPreviewUi?> = _replyingTo.asStateFlow()

        /** The device's recent photos for the attachment row, newest first. */
        internal val _recentPhotos = MutableStateFlow<List<Uri>>(emptyList())
        val recentPhotos: StateFlow<List<Uri>> = _recentPhotos.asStateFlow()

        private val _selectedImage = MutableStateFlow<Pair<String, ByteArray>?>(null)

        /** The image (format and bytes) that the next sent message carries, or null. */
        val selectedImage: StateFlow<Pair<String, ByteArray>?> = _selectedImage.asStateFlow()

        private val _selectedFiles = MutableStateFlow<List<Pair<String, ByteArray>>>(emptyList())

        /** The files (name and bytes) that the next sent message carries. */
        val selectedFiles: StateFlow<List<Pair<String, ByteArray>>> = _selectedFiles.asStateFlow()

        /** Guards the recorder and the microphone lease, from the UI, the IO pool and the collectors. */
        internal val voiceRecorderOperationLock = Any()
        internal val voiceMessageRecorder = VoiceMessageRecorder(applicationContext)

        /** A recording about to start, which a call taking the microphone cancels. */
        internal var voiceRecordingStartJob: Job? = null

        /** Whether the recording holds the microphone, guarded by [voiceRecorderOperationLock]. */
        private var voiceRecordingLeaseHeld = false

        val voiceRecordingState: StateFlow<VoiceMessageRecordingState> = voiceMessageRecorder.state

        private val _recordedVoiceMessage = MutableStateFlow<File?>(null)

        /** The finished recording (Codec2) that the next sent message carries, or null. */
        val recordedVoiceMessage: StateFlow<File?> = _recordedVoiceMessage.asStateFlow()

        /** Transfers of messages going out as resources, by lowercase message hash, until they end. */
        internal val _transferProgress = MutableStateFlow<Map<String, TransferProgressUpdate>>(emptyMap())
        val transferProgress: StateFlow<Map<String, TransferProgressUpdate>> = _transferProgress.asStateFlow()

        /** Messages whose transfer has ended (delivered or failed), so a late progress report is dropped. */
        internal val terminalTransferHashes: MutableSet<String> = ConcurrentHashMap.newKeySet()

        internal val _locationSharingMessage = MutableSharedFlow<String>(extraBufferCapacity = 1)

        /** Notices about the user's location sharing, for the screen's snackbar. */
        val locationSharingMessage: SharedFlow<String> = _locationSharingMessage.asSharedFlow()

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
            viewModelScope.launch { rnsTelephony.callState.collect(CallStateCollector(this@MessagingViewModel)) }
            viewModelScope.launch { voiceMessageRecorder.state.collect(VoiceRecordingStateCollector(this@MessagingViewModel)) }
            viewModelScope.launch { rnsLxmf.reactionsReceived.collect(ReactionCollector(this@MessagingViewModel)) }
            viewModelScope.launch { rnsLxmf.transferProgressUpdates.collect(TransferProgressCollector(this@MessagingViewModel)) }
            viewModelScope.launch { locationSharingManager.sharingEvents.collect(SharingEventCollector(this@MessagingViewModel)) }
        }

        /** Opens the conversation with [peerHash]; while it is open its messages raise no notification. */
        fun loadMessages(
            peerHash: String,
            peerName: String,
        ) {
            _currentConversation.value = peerHash
            _peerName.value = peerName
            activeConversationManager.setActiveConversation(peerHash)
            // Opening the conversation reads it; leaving it reads what came while it was open.
            viewModelScope.launch { conversationRepository.markAsRead(peerHash) }
        }

        /** The screen has left the conversation. */
        fun onConversationClosed() {
            if (activeConversationManager.activeConversation.value == _currentConversation.value) {
                activeConversationManager.setActiveConversation(null)
            }
        }

        /** The saved draft of the conversation with [peerHash], or null. */
        suspend fun loadDraft(peerHash: String): String? = conversationRepository.getDraft(peerHash)

        /**
         * The screen leaves the conversation with [peerHash]: [composerText] stays as its draft (a blank
         * one removes it) and the conversation is read. Runs on past the view model's end.
         */
        fun leaveConversation(
            peerHash: String,
            composerText: String,
        ) {
            CoroutineScope(Dispatchers.IO).launch {
                // A draft belongs to a stored conversation: a new one that has no message yet keeps none.
                if (conversationRepository.getPeerName(peerHash) != null) conversationRepository.saveDraft(peerHash, composerText)
                conversationRepository.markAsRead(peerHash)
            }
        }

        /**
         * Sends the composer's [text] (trimmed) with the selected attachments to the open conversation,
         * as a reply when one is set; blank text without attachments is not sent and the composer keeps it.
         */
        fun sendMessage(text: String): ComposerSendResult? {
            val destinationHash = _currentConversation.value ?: return null
            val content = text.trim()
            val fieldsJson = takeAttachmentFields()
            if (content.isEmpty() && fieldsJson == null) return ComposerSendResult(destinationHash, text, clearComposer = false)
            val replyTo = _replyingTo.value?.messageId
            _replyingTo.value = null
            viewModelScope.launch { send(destinationHash, content, replyTo, fieldsJson) }
            return ComposerSendResult(destinationHash, content, clearComposer = true)
        }

        /** The selected attachments as LXMF fields (bytes as hex), which clears them; null when none. */
        private fun takeAttachmentFields(): String? {
            val image = _selectedImage.value
            val files = _selectedFiles.value
            val voice = _recordedVoiceMessage.value
            if (image == null && files.isEmpty() && voice == null) return null
            _selectedImage.value = null
            _selectedFiles.value = emptyList()
            _recordedVoiceMessage.value = null
            val fields = JSONObject()
            voice?.let {
                fields.put(AttachmentStorageManager.FIELD_AUDIO, JSONArray().put(VoiceMessageRecorder.AUDIO_MODE).put(it.readBytes().toHexString()))
                it.delete()
            }
            image?.let { (format, bytes) -> fields.put(AttachmentStorageManager.FIELD_IMAGE, JSONArray().put(format).put(bytes.toHexString())) }
            if (files.isNotEmpty()) {
                fields.put(
                    AttachmentStorageManager.FIELD_FILE_ATTACHMENTS,
                    JSONArray(files.map { (name, bytes) -> JSONArray().put(name).put(bytes.toHexString()) }),
                )
            }
            return fields.toString()
        }

        /** Selects the picked image [uri] for the next message; its format follows its MIME type. */
        fun selectImage(uri: Uri) {
            viewModelScope.launch(Dispatchers.IO) {
                val resolver = applicationContext.contentResolver
                val bytes = runCatching { resolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull() ?: return@launch
                val format = (resolver.getType(uri) ?: URLConnection.guessContentTypeFromName(uri.path.orEmpty()))
                    ?.substringAfter("image/", "")?.takeIf { it.isNotEmpty() } ?: "jpg"
                _selectedImage.value = (if (format == "jpeg") "jpg" else format) to bytes
            }
        }

        fun clearSelectedImage() {
            _selectedImage.value = null
        }

        /** Adds the picked file [uri] to the next message, under its display name. */
        fun addFile(uri: Uri) {
            viewModelScope.launch(Dispatchers.IO) {
                val resolver = applicationContext.contentResolver
                val bytes = runCatching { resolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull() ?: return@launch
                val name =
                    runCatching {
                        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                            if (it.moveToFirst()) it.getString(0) else null
                        }
                    }.getOrNull() ?: uri.lastPathSegment ?: "file"
                _selectedFiles.update { it + (name to bytes) }
            }
        }

        fun removeFile(index: Int) {
            _selectedFiles.update { files -> files.filterIndexed { i, _ -> i != index } }
        }

        /** Starts recording a voice message unless a call or another recording holds the microphone. */
        fun startVoiceRecording() {
            voiceRecordingStartJob =
                viewModelScope.launch(Dispatchers.IO) {
                    synchronized(voiceRecorderOperationLock) {
                        if (rnsTelephony.callState.value.callUsesMicrophone()) return@launch
                        if (!voiceRecordingLeaseHeld) voiceRecordingLeaseHeld = microphoneArbiter.tryAcquire(VOICE_RECORDING_OWNER, ::cancelActiveVoiceRecording)
                        if (!voiceRecordingLeaseHeld) return@launch
                        removeRecordedVoiceMessage()
                        runCatching { voiceMessageRecorder.start() }.onFailure {
                            Log.w(TAG, "Voice recording failed to start", it)
                            releaseVoiceRecordingLeaseLocked()
                        }
                    }
                }
        }

        /** Ends the recording; it is sent with the next message. */
        fun stopVoiceRecording() {
            viewModelScope.launch(Dispatchers.IO) {
                synchronized(voiceRecorderOperationLock) { voiceMessageRecorder.stop()?.let { _recordedVoiceMessage.value = it } }
            }
        }

        /** Discards the finished recording. */
        fun removeRecordedVoiceMessage() {
            _recordedVoiceMessage.value?.delete()
            _recordedVoiceMessage.value = null
        }

        /** Discards the recording in progress and gives the microphone back. */
        internal fun cancelActiveVoiceRecording() {
            synchronized(voiceRecorderOperationLock) {
                voiceMessageRecorder.cancel()
                releaseVoiceRecordingLeaseLocked()
            }
        }

        /** Cancels a recording about to start or in progress, e.g. when the screen is left. */
        fun requestCancelActiveVoiceRecording() {
            voiceRecordingStartJob?.cancel()
            cancelActiveVoiceRecording()
        }

        /** Gives the microphone back; call holding [voiceRecorderOperationLock]. */
        internal fun releaseVoiceRecordingLeaseLocked() {
            if (voiceRecordingLeaseHeld) {
                microphoneArbiter.release(VOICE_RECORDING_OWNER)
                voiceRecordingLeaseHeld = false
            }
        }

        /** A content URI (through the app's FileProvider) and MIME type of file [fileIndex] of the message. */
        suspend fun getFileAttachmentUri(
            context: Context,
            messageId: String,
            fileIndex: Int,
        ): Pair<Uri, String>? =
            withContext(Dispatchers.IO) {
                val file = conversationRepository.getMessageById(messageId)?.toMessageUi()?.fileAttachments?.getOrNull(fileIndex)
                    ?: return@withContext null
                runCatching {
                    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(file.path))
                    uri to (URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")
                }.getOrNull()
            }

        /** The format (file extension) of the message's image, "jpg" when unknown. */
        suspend fun getImageExtension(messageId: String): String =
            conversationRepository.getMessageById(messageId)?.toMessageUi()?.imageFormat?.ifEmpty { null } ?: "jpg"

        /** Writes the message's image to [destinationUri] (a document the user chose); false on failure. */
        suspend fun saveImage(
            context: Context,
            messageId: String,
            destinationUri: Uri,
        ): Boolean =
            withContext(Dispatchers.IO) {
                val path = conversationRepository.getMessageById(messageId)?.toMessageUi()?.imagePath ?: return@withContext false
                runCatching {
                    val output = checkNotNull(context.contentResolver.openOutputStream(destinationUri))
                    output.use { File(path).inputStream().use { input -> input.copyTo(it) } }
                }.onFailure { Log.w(TAG, "Saving image of $messageId failed", it) }.isSuccess
            }

        private suspend fun send(
            destinationHash: String,
            content: String,
            replyTo: String?,
            fieldsJson: String? = null,
        ) = sendLock.withLock {
            val destination = destinationHash.hexToByteArray()
            val result =
                if (fieldsJson == null) {
                    rnsLxmf.sendLxmfMessage(destination, content, replyTo)
                } else {
                    rnsLxmf.sendLxmfMessageWithFields(destination, content, fieldsJson, replyTo)
                }
            result.exceptionOrNull()?.let { Log.w(TAG, "Send to ${destinationHash.take(8)} failed", it) }
            val message =
                Message(
                    id = result.getOrNull()?.toHexString() ?: UUID.randomUUID().toString(),
                    destinationHash = destinationHash,
                    content = content,
                    timestamp = System.currentTimeMillis(),
                    isFromMe = true,
                    status = if (result.isSuccess) "sent" else "failed",
                    replyToMessageId = replyTo,
                    deliveryMethod = "direct",
                    errorMessage = result.exceptionOrNull()?.message,
                    fieldsJson = fieldsJson,
                )
            conversationRepository.saveMessage(destinationHash, _peerName.value, message)
        }

        internal suspend fun handleDeliveryStatusUpdate(update: DeliveryStatusUpdate) =
            sendLock.withLock {
                if (update.status == "delivered" || update.status == "failed") {
                    val hash = update.messageHash.lowercase()
                    terminalTransferHashes += hash
                    _transferProgress.update { it - hash }
                }
                conversationRepository.updateMessageStatus(update.messageHash, update.status)
            }

        /** Reacts with [emoji] to message [messageId] of the open conversation, at the peer and here. */
        fun sendReaction(
            messageId: String,
            emoji: String,
        ) {
            val peerHash = _currentConversation.value ?: return
            viewModelScope.launch {
                rnsLxmf.sendReaction(peerHash.hexToByteArray(), messageId, emoji)
                    .onSuccess { conversationRepository.addReaction(messageId, MY_REACTION, emoji) }
                    .onFailure { Log.w(TAG, "Reaction to ${messageId.take(8)} failed", it) }
            }
        }

        /** Stores a peer's reaction (JSON from the stack) to a message of its own conversation with the user. */
        internal suspend fun handleIncomingReaction(reactionJson: String) {
            val reaction = JSONObject(reactionJson)
            val sender = reaction.getString("sender")
            val message = conversationRepository.getMessageById(reaction.getString("target")) ?: return
            if (message.destinationHash != sender) return
            conversationRepository.addReaction(message.id, sender, reaction.getString("emoji"))
        }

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
                send(conversationHash, failed.content, failed.replyToMessageId, failed.wireFields())
            }
        }

        // Sharing the user's location with the open conversation's peer.

        /** Whether the user's location is being shared with the open conversation's peer. */
        val isSharingLocation: StateFlow<Boolean> =
            _currentConversation
                .combine(locationSharingManager.activeSessions) { peer, sessions -> peer != null && sessions[peer]?.isActive() == true }
                .stateIn(viewModelScope, SharingStarted.Eagerly, false)

        /** The duration the settings offer first. */
        suspend fun defaultSharingDuration(): SharingDuration = SharingDuration.fromName(settingsRepository.defaultSharingDurationFlow.first())

        /** Shares the user's location with the open conversation's peer for [duration]. */
        fun startSharingLocation(duration: SharingDuration) {
            val peerHash = _currentConversation.value ?: return
            viewModelScope.launch { locationSharingManager.startSharing(listOf(peerHash), duration.millis) }
        }

        /** Stops sharing the user's location with the open conversation's peer. */
        fun stopSharingLocation() {
            val peerHash = _currentConversation.value ?: return
            viewModelScope.launch { locationSharingManager.stopSharing(peerHash) }
        }

        /** Whether the peer [peerHash] has shared a location that the map can show. */
        suspend fun hasLocation(peerHash: String): Boolean = receivedLocationRepository.getLatestLocation(peerHash) != null

        /** The identity hash of [peerHash]'s announce, which a call goes to; null while none was heard. */
        suspend fun peerIdentityHash(peerHash: String): String? = announceRepository.getAnnounceFlow(peerHash).first()?.computedIdentityHash

        /** Blocks the open conversation's peer: its conversation is hidden and its messages and calls are dropped. */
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
            val ui = original.toMessageUi()
            return ReplyPreviewUi(
                messageId, sender, original.content.take(REPLY_PREVIEW_LENGTH),
                hasImage = ui.imagePath != null,
                hasFileAttachment = ui.fileAttachments.isNotEmpty(),
                firstFileName = ui.fileAttachments.firstOrNull()?.name,
            )
        }

        /** The stored fields of a message with its attachments' bytes read back from their files, to send again. */
        private fun Message.wireFields(): String? {
            val ui = toMessageUi()
            if (ui.imagePath == null && ui.fileAttachments.isEmpty() && ui.audioAttachment == null) return null
            val fields = JSONObject()
            ui.imagePath?.let { fields.put(AttachmentStorageManager.FIELD_IMAGE, JSONArray().put(ui.imageFormat).put(File(it).readBytes().toHexString())) }
            if (ui.fileAttachments.isNotEmpty()) {
                fields.put(
                    AttachmentStorageManager.FIELD_FILE_ATTACHMENTS,
                    JSONArray(ui.fileAttachments.map { JSONArray().put(it.name).put(File(it.path).readBytes().toHexString()) }),
                )
            }
            ui.audioAttachment?.let { fields.put(AttachmentStorageManager.FIELD_AUDIO, JSONArray().put(it.mode).put(File(it.path).readBytes().toHexString())) }
            return fields.toString()
        }

        override fun onCleared() {
            onConversationClosed()
            requestCancelActiveVoiceRecording()
            removeRecordedVoiceMessage()
        }

        private companion object {
            const val TAG = "MessagingViewModel"
            const val REPLY_PREVIEW_LENGTH = 100
            const val VOICE_RECORDING_OWNER = "voice_message"
            const val MY_REACTION = "me"
        }
    }
