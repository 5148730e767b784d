package network.columba.app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.columba.app.data.db.entity.CallHistoryEntity
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.BlockedPeerRepository
import network.columba.app.data.repository.CallHistoryRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsTelephony

/** One call of the history ([CALL_ATTEMPT_ID] in the route): its details, block, call again and delete. */
class CallDetailsViewModel
    @Inject
    constructor(
        savedStateHandle: SavedStateHandle,
        private val callHistoryRepository: CallHistoryRepository,
        private val announceRepository: AnnounceRepository,
        private val blockedPeerRepository: BlockedPeerRepository,
        rnsCore: RnsCore,
        private val rnsTelephony: RnsTelephony,
    ) : ViewModel() {
        private val callAttemptId: String = savedStateHandle[CALL_ATTEMPT_ID] ?: ""

        private val _peerName = MutableStateFlow<String?>(null)
        val peerName: StateFlow<String?> = _peerName.asStateFlow()

        /** The call, wrapped so that "not loaded yet" (null) differs from "not found" (a null call). */
        val call: StateFlow<Loaded?> =
            callHistoryRepository
                .getCall(callAttemptId)
                .onEach { call -> call?.let { _peerName.value = callPeerName(it.remoteIdentityHash, announceRepository, null) ?: it.peerDisplayNameSnapshot } }
                .map { Loaded(it) }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), null)

        data class Loaded(
            val call: CallHistoryEntity?,
        )

        private val _error = MutableStateFlow<String?>(null)

        /** Why calling again failed. */
        val error: StateFlow<String?> = _error.asStateFlow()

        fun dismissError() {
            _error.value = null
        }

        /** Removes the call from the history, then [onDeleted]. */
        fun deleteCall(onDeleted: () -> Unit) {
            viewModelScope.launch {
                callHistoryRepository.deleteCall(callAttemptId)
                onDeleted()
            }
        }

        /** Blocks the peer: its announced LXMF destination, or the identity itself when none is known. */
        fun blockPeer() {
            val call = call.value?.call ?: return
            viewModelScope.launch {
                val destination =
                    announceRepository.getAnnouncesForIdentity(call.remoteIdentityHash).firstOrNull { !it.isAudio }?.destinationHash
                blockedPeerRepository.blockPeer(destination ?: call.remoteIdentityHash, peerName.value)
            }
        }

        /** Calls the peer again; [onStarted] gets its identity once the call is placed. */
        fun callAgain(onStarted: (String) -> Unit) {
            val remote = call.value?.call?.remoteIdentityHash ?: return
            viewModelScope.launch {
                rnsTelephony
                    .initiateCall(remote)
                    .onSuccess { onStarted(remote) }
                    .onFailure { _error.value = it.message ?: it.toString() }
            }
        }

        companion object {
            const val CALL_ATTEMPT_ID = "callAttemptId"
        }
    }
