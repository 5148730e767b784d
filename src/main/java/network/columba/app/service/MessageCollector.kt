package network.columba.app.service

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import network.columba.app.data.db.dao.PeerIconDao
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.ConversationRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.notifications.NotificationHelper
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.model.AnnounceEvent

/** Collects what the stack receives (announces) into the app's storage. */
@Singleton
class MessageCollector
    @Inject
    constructor(
        private val rnsCore: RnsCore,
        rnsLxmf: RnsLxmf,
        conversationRepository: ConversationRepository,
        private val announceRepository: AnnounceRepository,
        contactRepository: ContactRepository,
        identityRepository: IdentityRepository,
        notificationHelper: NotificationHelper,
        peerIconDao: PeerIconDao,
    ) {
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        private var announceJob: Job? = null

        /** Starts collecting; a second call while collecting does nothing. */
        fun startCollecting() {
            if (announceJob?.isActive != true) {
                announceJob = scope.launch { rnsCore.announces.collect { saveAnnounce(it) } }
            }
        }

        private suspend fun saveAnnounce(event: AnnounceEvent) {
            val destinationHash = event.destinationHash.toHex()
            try {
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
                    identityHash = event.identityHash.toHex(),
                )
            } catch (e: Exception) {
                Log.e(TAG, "Failed to save announce from ${destinationHash.take(8)}", e)
            }
        }

        private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

        private companion object {
            const val TAG = "MessageCollector"
        }
    }
