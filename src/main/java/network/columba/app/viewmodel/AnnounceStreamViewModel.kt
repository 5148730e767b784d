package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.columba.app.data.model.InterfaceType
import network.columba.app.data.repository.Announce
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.BlockedPeerRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.model.NodeType
import network.columba.app.service.IdentityResolutionManager
import network.columba.app.service.PropagationNodeManager
import network.columba.app.service.RelayLoadState

internal fun matchesRecentInterfaceFilter(
    announce: Announce,
    selectedInterfaces: Set<InterfaceType>,
): Boolean {
    // An empty selection means no filter, so every announce passes.
    if (selectedInterfaces.isEmpty()) return true

    // Fall back to the receiving interface when no recent interface types were recorded
    val observedInterfaces =
        announce.recentInterfaceTypes.ifEmpty {
            setOf(InterfaceType.fromName(announce.receivingInterface))
        }
    // One matching interface type is enough.
    return observedInterfaces.any { it in selectedInterfaces }
}

/**
 * The announce stream: the announces heard, newest first, narrowed by node type, by the kind of
 * interface they came in on, and by whether voice-call destinations show.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AnnounceStreamViewModel
    @Inject
    constructor(
        rnsCore: RnsCore,
        private val announceRepository: AnnounceRepository,
        contactRepository: ContactRepository,
        private val propagationNodeManager: PropagationNodeManager,
        identityRepository: IdentityRepository,
        private val blockedPeerRepository: BlockedPeerRepository,
        identityResolutionManager: IdentityResolutionManager,
    ) : ViewModel() {
        /** The node types shown; an empty set shows all. */
        val selectedNodeTypes = MutableStateFlow<Set<NodeType>>(emptySet())

        /** The interface types shown; an empty set shows all. */
        val selectedInterfaceTypes = MutableStateFlow<Set<InterfaceType>>(emptySet())

        val showAudioAnnounces = MutableStateFlow(true)

        val announces: Flow<PagingData<Announce>> =
            combine(selectedNodeTypes, selectedInterfaceTypes, showAudioAnnounces) { nodeTypes, interfaces, audio ->
                Triple(nodeTypes, interfaces, audio)
            }.flatMapLatest { (nodeTypes, interfaces, audio) ->
                announceRepository.getAnnouncesPaged(nodeTypes.ifEmpty { NodeType.entries.toSet() }).map { page ->
                    page.filter { (audio || !it.isAudio) && matchesRecentInterfaceFilter(it, interfaces) }
                }
            }.cachedIn(viewModelScope)

        fun updateSelectedNodeTypes(types: Set<NodeType>) {
            selectedNodeTypes.value = types
        }

        fun updateSelectedInterfaceTypes(types: Set<InterfaceType>) {
            selectedInterfaceTypes.value = types
        }

        fun updateShowAudioAnnounces(show: Boolean) {
            showAudioAnnounces.value = show
        }

        fun getAnnounceFlow(destinationHash: String): Flow<Announce?> = announceRepository.getAnnounceFlow(destinationHash)

        /** The other destinations announced by the identity of [announce]. */
        suspend fun getRelatedAnnounces(announce: Announce): List<Announce> =
            announce.computedIdentityHash
                ?.let { announceRepository.getAnnouncesForIdentity(it) }
                .orEmpty()
                .filter { it.destinationHash != announce.destinationHash }

        fun deleteAnnounce(destinationHash: String) {
            viewModelScope.launch { announceRepository.deleteAnnounce(destinationHash) }
        }

        fun blockPeer(
            destinationHash: String,
            peerName: String,
        ) {
            viewModelScope.launch { blockedPeerRepository.blockPeer(destinationHash, peerName.ifEmpty { null }) }
        }

        fun clearAllAnnounces() {
            viewModelScope.launch { announceRepository.deleteAllAnnounces() }
        }

        // Relay removal

        /** The active relay, to ask before its announce is deleted. */
        val currentRelayState: StateFlow<RelayLoadState> = propagationNodeManager.currentRelayState

        /** Deletes the announce of the relay [destinationHash], which stops being the relay; [autoSelect] picks another. */
        fun deleteRelayAnnounce(
            destinationHash: String,
            autoSelect: Boolean,
        ) {
            // The details screen closes at once, which clears this view model: the change runs to its end anyway.
            viewModelScope.launch {
                withContext(NonCancellable) {
                    propagationNodeManager.removeRelay(destinationHash, autoSelect)
                    announceRepository.deleteAnnounce(destinationHash)
                }
            }
        }
    }
