/*
 * Feeds two stack streams into storage. Once startCollecting runs, received LXMF messages go to
 * save and heard announces go to saveAnnounce, each stream in its own coroutine on an IO scope.
 * Both sit behind one mutex, so only one save runs at a time. save drops messages from blocked
 * peers, and from unknown peers when so set, picks a display name, stores the message and raises a
 * notification. saveAnnounce stores the announce and renames the conversation. Each failure is
 * logged and the stream goes on.
 */
package network.columba.app.service

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import network.columba.app.data.db.dao.PeerIconDao
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.BlockedPeerRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.ConversationRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.data.repository.Message
import network.columba.app.notifications.NotificationHelper
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.model.AnnounceEvent
import network.columba.app.rns.api.model.ReceivedMessage

/** Collects the LXMF messages that the stack receives into their conversations, and the announces it hears. */
@Singleton
class MessageCollector
    @Inject
    constructor(
        private val rnsCore: RnsCore,
        private val rnsLxmf: RnsLxmf,
        private val conversationRepository: ConversationRepository,
        private val announceRepository: AnnounceRepository,
        private val contactRepository: ContactRepository,
        identityRepository: IdentityRepository,
        private val notificationHelper: NotificationHelper,
        peerIconDao: PeerIconDao,
        private val blockedPeerRepository: BlockedPeerRepository,
        private val settingsRepository: SettingsRepository,
    ) {
        // IO keeps database and repository work off the main thread, and SupervisorJob keeps a
        // failure in one collector from cancelling the other.
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        private var collectJob: Job? = null
        private val saving = Mutex()

        /** Starts collecting; a second call while collecting does nothing. */
        fun startCollecting() {
            // A finished or cancelled collectJob lets a later call start collecting again.
            if (collectJob?.isActive == true) return
            // One at a time, so that a message's name lookup and an announce's renaming don't interleave.
            collectJob = scope.launch { rnsLxmf.receivedMessages.collect { saving.withLock { save(it) } } }
            announceJob = scope.launch { rnsCore.announces.collect { saving.withLock { saveAnnounce(it) } } }
        }

        private var announceJob: Job? = null

        private suspend fun saveAnnounce(event: AnnounceEvent) {
            // This hex string keys the stored announce, the contact lookup and the conversation
            // rename alike.
            val destinationHash = event.destinationHash.toHexString()
            try {
                // peerName is stored as an empty string when appData is null or only whitespace;
                // bytes reading ' Alice' plus a newline give 'Alice'.
                announceRepository.saveAnnounce(
                    destinationHash = destinationHash,
                    // The announce's app data carries the display name as UTF-8 text.
                    peerName = event.appData?.toString(Charsets.UTF_8)?.trim().orEmpty(),
                    publicKey = event.publicKey,
                    appData = event.appData,
                    hops = event.hops,
                    timestamp = event.timestamp,
                    aspect = event.aspect,
                    receivingInterface = event.receivingInterface,
                    identityHash = event.identityHash.toHexString(),
                )
                // A conversation takes the peer's latest announced name, unless a contact's nickname names it.
                event.appData?.toString(Charsets.UTF_8)?.trim()?.ifEmpty { null }
                    ?.takeIf { contactRepository.getContact(destinationHash)?.customNickname == null }
                    ?.let { conversationRepository.updatePeerName(destinationHash, it) }
            } catch (e: Exception) {
                // Only the first 8 hex characters go into the log, and collection continues with
                // the next announce.
                Log.e(TAG, "Failed to save announce from ${destinationHash.take(8)}", e)
            }
        }

        private suspend fun save(message: ReceivedMessage) {
            val peerHash = message.sourceHash.toHexString()
            try {
                // Messages of blocked peers, and with blockUnknownSenders on those of peers that aren't contacts, are dropped.
                if (peerHash in blockedPeerRepository.observeBlockedPeerHashes().first()) return
                // Looked up once and used both for the unknown-sender check and for the nickname.
                val contact = contactRepository.getContact(peerHash)
                // Runs after the blocked-peer check, so a blocked contact stays blocked.
                if (contact == null && settingsRepository.blockUnknownSenders.first()) return
                // Names are tried in this order: the contact nickname, a non-empty announced name,
                // the name the conversation already has, and finally a label from the hash. A hash
                // starting a1b2c3d4 with no name known gives 'Peer A1B2C3D4'.
                val peerName =
                    contact?.customNickname ?: announceRepository.getAnnounce(peerHash)?.peerName?.ifEmpty { null }
                        ?: conversationRepository.getPeerName(peerHash) ?: "Peer ${peerHash.take(8).uppercase()}"
                // The message hash in hex becomes the message id. timestamp is the one the message
                // carries, while receivedAt is this device's clock.
                conversationRepository.saveMessage(
                    peerHash = peerHash,
                    peerName = peerName,
                    message =
                        Message(
                            id = message.messageHash.toHexString(),
                            destinationHash = peerHash,
                            content = message.content,
                            timestamp = message.timestamp,
                            isFromMe = false,
                            status = "delivered",
                            replyToMessageId = message.replyToMessageId,
                            deliveryMethod = message.deliveryMethod,
                            receivedHopCount = message.hops,
                            receivedInterface = message.receivingInterface,
                            receivedRssi = message.rssi,
                            receivedSnr = message.snr,
                            receivedAt = System.currentTimeMillis(),
                            fieldsJson = message.fieldsJson,
                        ),
                    publicKey = message.publicKey,
                )
                // Reached only after saveMessage returned, so a failed save raises no
                // notification.
                notificationHelper.notifyMessageReceived(peerHash, peerName, message.content)
            } catch (e: Exception) {
                // The message is not retried; the collector moves on to the next one.
                Log.e(TAG, "Failed to save message from ${peerHash.take(8)}", e)
            }
        }

        // Holds the log tag used by both save paths.
        private companion object {
            const val TAG = "MessageCollector"
        }
    }
