/*
 * Builds the relays screen state by combining the preferred-node list with the manager's current
 * relay state. Each emission rebuilds every row and works out whether the relay in use could be
 * imported. Add, reorder and restriction changes go through changeList, which writes to the
 * repository and then asks the manager to select a relay. Removing a relay and choosing one
 * manually go straight to the manager. The state is shared while subscribed, with a 5-second grace
 * period, so state.value, which importCurrentRelay and setActiveNow read, holds the last emission
 * and may lag once no collector is left.
 */
package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.columba.app.data.repository.Announce
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.data.repository.PreferredPropagationNodeRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.service.PropagationNodeManager
import network.columba.app.service.RelayLoadState
import network.columba.app.ui.components.PropagationNodeRow

/** The relays screen: the active relay and the ordered list of preferred ones. */
class PropagationNodesViewModel
    @Inject
    constructor(
        private val preferredPropagationNodeRepository: PreferredPropagationNodeRepository,
        private val announceRepository: AnnounceRepository,
        settingsRepository: SettingsRepository,
        private val propagationNodeManager: PropagationNodeManager,
        identityRepository: IdentityRepository,
    ) : ViewModel() {
        // combine emits only after both sources have emitted once, and then again on each change
        // of either.
        val state: StateFlow<PropagationNodesState> =
            combine(
                preferredPropagationNodeRepository.getPreferredNodes(),
                propagationNodeManager.currentRelayState,
            ) { nodes, relayState ->
                val relay = (relayState as? RelayLoadState.Loaded)?.relay
                // Only a Loaded relay state yields a relay. Any other state leaves activeName and
                // activeHash null, marks no row active and keeps canImportCurrent false.
                // canImportCurrent is true only when a relay is in use and its hash is missing
                // from the preferred list.
                PropagationNodesState(
                    activeName = relay?.displayName,
                    activeHash = relay?.destinationHash,
                    list =
                        nodes.map {
                            // A node without a name shows the first 12 characters of its hash, or
                            // the whole hash if it is shorter. isActive is false for every row
                            // when no relay is loaded.
                            PropagationNodeRow(
                                destinationHash = it.destinationHash,
                                displayName = it.displayName ?: it.destinationHash.take(12),
                                networkRestriction = it.networkRestriction,
                                isActive = it.destinationHash == relay?.destinationHash,
                                failureReason = it.lastFailureExplanation,
                                failureAtMs = it.lastFailureAt,
                                failureCode = it.lastFailureCode,
                            )
                        },
                    canImportCurrent = relay != null && nodes.none { it.destinationHash == relay.destinationHash },
                )
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), PropagationNodesState())

        /** Puts the relay in use now at the end of the list. */
        fun importCurrentRelay() {
            val current = state.value
            // Does nothing when no relay is in use. The stored name is the relay's display name,
            // which may be null.
            val hash = current.activeHash ?: return
            changeList { preferredPropagationNodeRepository.add(hash, current.activeName) }
        }

        fun reorder(orderedHashes: List<String>) = changeList { preferredPropagationNodeRepository.reorder(orderedHashes) }

        fun setRestriction(
            destinationHash: String,
            restriction: String,
        ) = changeList { preferredPropagationNodeRepository.setRestriction(destinationHash, restriction) }

        // Goes to the manager instead of changeList, so no selectRelay call follows here.
        fun remove(destinationHash: String) {
            viewModelScope.launch { propagationNodeManager.removeRelay(destinationHash, autoSelect = true) }
        }

        fun setActiveNow(destinationHash: String) {
            // The name comes from the current rows, so an unnamed node passes its hash prefix and
            // a hash that is not in the list passes null.
            val name = state.value.list.firstOrNull { it.destinationHash == destinationHash }?.displayName
            viewModelScope.launch { propagationNodeManager.setManualRelay(destinationHash, name) }
        }

        // An empty peer name is stored as null, so the row falls back to the hash prefix.
        fun addFromAnnounce(announce: Announce) =
            changeList { preferredPropagationNodeRepository.add(announce.destinationHash, announce.peerName.ifEmpty { null }) }

        fun addByHash(
            destinationHash: String,
            displayName: String?,
        ) = changeList { preferredPropagationNodeRepository.add(destinationHash, displayName) }

        /** The relays the user starred among the announces. */
        suspend fun loadSavedRelayCandidates(): List<Announce> = announceRepository.getFavoritePropagationNodes()

        /** The nearest announced relays. */
        suspend fun loadTopCandidates(): List<Announce> = announceRepository.getNearestPropagationNodes(TOP_CANDIDATES)

        /** Changes the list, then picks the relay that the new list gives. */
        private fun changeList(change: suspend () -> Unit) {
            // The change finishes before selectRelay runs in the same coroutine, so selection sees
            // the new list. If the change throws, selectRelay does not run. Separate calls launch
            // separate coroutines, which may interleave.
            viewModelScope.launch {
                change()
                propagationNodeManager.selectRelay()
            }
        }

        private companion object {
            /**
             * The number of nearest relays that loadTopCandidates asks the announce repository
             * for.
             */
            const val TOP_CANDIDATES = 20
        }
    }

/** [activeName] and [activeHash] are null while no relay is in use. */
data class PropagationNodesState(
    val activeName: String? = null,
    val activeHash: String? = null,
    val list: List<PropagationNodeRow> = emptyList(),
    val canImportCurrent: Boolean = false,
)
