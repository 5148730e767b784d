package network.columba.app.service

import java.time.Clock
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.PreferredPropagationNodeRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.service.manager.InterfaceTransportObserver

@Singleton
class PropagationNodeManager
    @Inject
    constructor(
        settingsRepository: SettingsRepository,
        private val contactRepository: ContactRepository,
        announceRepository: AnnounceRepository,
        rnsCore: RnsCore,
        private val rnsLxmf: RnsLxmf,
        preferredPropagationNodeRepository: PreferredPropagationNodeRepository,
        interfaceTransportObserver: InterfaceTransportObserver,
        private val applicationScope: CoroutineScope,
        private val defaultDispatcher: CoroutineDispatcher,
        clock: Clock,
    ) {
        private val _manualSyncResult = MutableSharedFlow<SyncResult>(extraBufferCapacity = 1)

        /** The results of the syncs that the user asked for. */
        val manualSyncResult: SharedFlow<SyncResult> = _manualSyncResult.asSharedFlow()

        /** Fetches the messages waiting at the relay; the result comes on [manualSyncResult]. */
        fun triggerSync() {
            applicationScope.launch(defaultDispatcher) { _manualSyncResult.emit(sync()) }
        }

        private suspend fun sync(): SyncResult {
            val relayHash = contactRepository.getMyRelayHash() ?: return SyncResult.NoRelay
            val result =
                withTimeoutOrNull(SYNC_TIMEOUT_MS) {
                    rnsLxmf.requestMessagesFromPropagationNode(relayHash.chunked(2).map { it.toInt(16).toByte() }.toByteArray())
                } ?: return SyncResult.Timeout
            return result.fold(
                onSuccess = { SyncResult.Success(it) },
                onFailure = { SyncResult.Error(it.message ?: it.toString()) },
            )
        }

        private companion object {
            const val SYNC_TIMEOUT_MS = 60_000L
        }
    }
