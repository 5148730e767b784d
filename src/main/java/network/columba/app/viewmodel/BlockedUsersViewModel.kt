/*
 * Exposes the repository's blocked peers as a StateFlow that starts empty. It keeps the upstream
 * collected for five seconds after the last subscriber leaves, so a brief configuration change
 * does not restart it. Unblocking goes straight to the repository.
 */
package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.columba.app.data.db.entity.BlockedPeerEntity
import network.columba.app.data.repository.BlockedPeerRepository
import network.columba.app.rns.api.RnsCore

class BlockedUsersViewModel
    @Inject
    constructor(
        private val blockedPeerRepository: BlockedPeerRepository,
        rnsCore: RnsCore,
    ) : ViewModel() {
        /** The blocked peers of the active identity, newest first. */
        val blockedPeers: StateFlow<List<BlockedPeerEntity>> =
            blockedPeerRepository
                .getBlockedPeers()
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), emptyList())

        // Launches and returns at once; the list changes only when the repository's flow emits
        // again.
        fun unblockPeer(peerHash: String) {
            viewModelScope.launch { blockedPeerRepository.unblockPeer(peerHash) }
        }
    }
