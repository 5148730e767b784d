package network.columba.app.service

import java.time.Clock
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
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
        private val announceRepository: AnnounceRepository,
        rnsCore: RnsCore,
        private val rnsLxmf: RnsLxmf,
        private val preferredPropagationNodeRepository: PreferredPropagationNodeRepository,
        private val interfaceTransportObserver: InterfaceTransportObserver,
        private val applicationScope: CoroutineScope,
        private val defaultDispatcher: CoroutineDispatcher,
        private val clock: Clock,
    ) {
        private val _manualSyncResult = MutableSharedFlow<SyncResult>(extraBufferCapacity = 1)

        /** The results of the syncs that the user asked for. */
        val manualSyncResult: SharedFlow<SyncResult> = _manualSyncResult.asSharedFlow()

        /** Fetches the messages waiting at the relay; the result comes on [manualSyncResult]. */
        fun triggerSync() {
            applicationScope.launch(defaultDispatcher) {
                _isSyncing.value = true
                try {
                    _manualSyncResult.emit(sync())
                } finally {
                    _isSyncing.value = false
                }
            }
        }

        private val _isSyncing = MutableStateFlow(false)

        /** Whether a sync with the relay is running. */
        val isSyncing: StateFlow<Boolean> = _isSyncing

        private suspend fun sync(): SyncResult {
            val relayHash = contactRepository.getMyRelayHash() ?: return SyncResult.NoRelay
            val result =
                withTimeoutOrNull(SYNC_TIMEOUT_MS) {
                    rnsLxmf.requestMessagesFromPropagationNode(relayHash.hexToByteArray())
                } ?: return SyncResult.Timeout
            recordFailure(relayHash, result.isSuccess)
            return result.fold(
                onSuccess = { SyncResult.Success(it) },
                onFailure = { SyncResult.Error(it.message ?: it.toString()) },
            )
        }

        // The active relay and the user's choice of it

        /** The active relay: the contact marked as the active identity's relay, with its name and hops. */
        val currentRelayState: StateFlow<RelayLoadState> =
            contactRepository
                .getMyRelayHashFlow()
                .map { hash -> RelayLoadState.Loaded(hash?.let { relayInfo(it) }) }
                .stateIn(applicationScope, SharingStarted.Eagerly, RelayLoadState.Loading)

        private suspend fun relayInfo(destinationHash: String): RelayInfo {
            val announce = announceRepository.getAnnounce(destinationHash)
            val listedName =
                preferredPropagationNodeRepository.getPreferredNodesSync().firstOrNull { it.destinationHash == destinationHash }?.displayName
            val name = announce?.peerName?.ifEmpty { null } ?: listedName ?: destinationHash.take(12)
            return RelayInfo(destinationHash, name, announce?.hops)
        }

        /** Makes [destinationHash] the relay now, whatever the list says. */
        suspend fun setManualRelay(
            destinationHash: String,
            displayName: String?,
        ) {
            contactRepository.setMyRelay(destinationHash, announceRepository.getAnnounce(destinationHash)?.publicKey, displayName)
        }

        /**
         * Picks the relay: the first listed one that the current network allows; with no match, the
         * nearest announced relay; with none, no relay. [excluding] is never picked.
         */
        suspend fun selectRelay(excluding: String? = null) {
            val transport = interfaceTransportObserver.currentTransport()
            val listed =
                preferredPropagationNodeRepository.getPreferredNodesSync().firstOrNull {
                    it.enabled && it.destinationHash != excluding &&
                        PreferredPropagationNodeRepository.allows(it.networkRestriction, transport)
                }
            if (listed != null) return setManualRelay(listed.destinationHash, listed.displayName)
            val nearest =
                announceRepository.getNearestPropagationNodes(AUTO_SELECT_CANDIDATES).firstOrNull { it.destinationHash != excluding }
            if (nearest != null) setManualRelay(nearest.destinationHash, null) else contactRepository.setMyRelay(null)
        }

        /**
         * Stops using [destinationHash] as a relay: it leaves the list and, if it was the relay, the
         * identity has none, or with [autoSelect] the next one picked by [selectRelay].
         */
        suspend fun removeRelay(
            destinationHash: String,
            autoSelect: Boolean,
        ) {
            preferredPropagationNodeRepository.remove(destinationHash)
            if (contactRepository.getMyRelayHash() != destinationHash) return
            if (autoSelect) selectRelay(excluding = destinationHash) else contactRepository.setMyRelay(null)
        }

        /** Keeps the outcome of a sync with the listed relay [relayHash]: a failure with its explanation. */
        private suspend fun recordFailure(
            relayHash: String,
            succeeded: Boolean,
        ) {
            val state = rnsLxmf.getPropagationState().getOrNull()
            if (succeeded || state == null || !PropagationFailureReason.isUnreachable(state)) {
                preferredPropagationNodeRepository.setFailure(relayHash, null, null, null)
            } else {
                preferredPropagationNodeRepository.setFailure(
                    relayHash,
                    state.state,
                    PropagationFailureReason.explanation(state),
                    clock.millis(),
                )
            }
        }

        private companion object {
            const val SYNC_TIMEOUT_MS = 60_000L
            const val AUTO_SELECT_CANDIDATES = 10
        }
    }
