/*
 * Mirrors the telephony layer's call state, mute and speaker flags, and adds the peer's name, a
 * running duration and the last error. A collector started in init ticks the duration while one
 * Active state lasts. Every control goes through action, which launches the telephony call and
 * stores its failure message, or null when it succeeds. initiateCall skips placing a call when the
 * current state already names that peer.
 */
package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import network.columba.app.audio.CallMicrophoneAdmissionCoordinator
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.rns.api.model.CallState

/** The call screens: the call's state, its peer and duration, and the call controls. */
class CallViewModel
    @Inject
    constructor(
        private val contactRepository: ContactRepository,
        private val announceRepository: AnnounceRepository,
        private val rnsTelephony: RnsTelephony,
        callMicrophoneAdmissionCoordinator: CallMicrophoneAdmissionCoordinator,
    ) : ViewModel() {
        val callState: StateFlow<CallState> = rnsTelephony.callState

        val isMuted: StateFlow<Boolean> = rnsTelephony.isMuted

        val isSpeakerOn: StateFlow<Boolean> = rnsTelephony.isSpeakerOn

        private val _peerName = MutableStateFlow<String?>(null)

        /** The name of the peer of the call, once known. */
        val peerName: StateFlow<String?> = _peerName.asStateFlow()

        private val _durationSeconds = MutableStateFlow(0L)

        /** Seconds since the call connected. */
        val durationSeconds: StateFlow<Long> = _durationSeconds.asStateFlow()

        private val _callError = MutableStateFlow<String?>(null)

        /** Why the last call action failed, if it did. */
        val callError: StateFlow<String?> = _callError.asStateFlow()

        init {
            // The loop below suspends this collector, so later states are only seen after the loop
            // ends; the StateFlow then hands over its latest value.
            viewModelScope.launch {
                callState.collect { state ->
                    if (state is CallState.Active) {
                        val connectedAt = System.currentTimeMillis()
                        // Counts from the moment this Active value arrived; at 1 500 ms the
                        // integer division gives 1. The last value stays after the call ends.
                        while (callState.value == state) {
                            _durationSeconds.value = (System.currentTimeMillis() - connectedAt) / 1000
                            delay(1_000)
                        }
                    }
                }
            }
        }

        /** Looks up the name to show for [identityHash]. */
        fun loadPeer(identityHash: String) {
            // The contact repository is passed, so a contact's nickname wins over announced names.
            viewModelScope.launch { _peerName.value = callPeerName(identityHash, announceRepository, contactRepository) }
        }

        /** Calls [identityHash], unless a call with it already goes on (the screen came back to it). */
        fun initiateCall(identityHash: String) {
            // Only the argument is lowercased, so the state's hash is compared as stored.
            if (callState.value.remoteIdentity() == identityHash.lowercase()) return
            // Clears the duration left over from an earlier call before the new one starts.
            _durationSeconds.value = 0
            action { rnsTelephony.initiateCall(identityHash) }
        }

        fun answerCall() = action { rnsTelephony.answerCall() }

        fun declineCall() = action { rnsTelephony.declineCall() }

        fun endCall() = action { rnsTelephony.hangupCall() }

        // Reads the flag when tapped and asks for its opposite.
        fun toggleMute() = action { rnsTelephony.setCallMuted(!isMuted.value) }

        fun toggleSpeaker() = action { rnsTelephony.setCallSpeaker(!isSpeakerOn.value) }

        private fun action(block: suspend () -> Result<Unit>) {
            // A success clears an earlier error, since exceptionOrNull is then null.
            viewModelScope.launch { _callError.value = block().exceptionOrNull()?.let { it.message ?: it.toString() } }
        }

        // Other states give null, so initiateCall never skips for them.
        private fun CallState.remoteIdentity(): String? =
            when (this) {
                is CallState.Connecting -> identityHash
                is CallState.Ringing -> identityHash
                is CallState.Active -> identityHash
                else -> null
            }
    }
