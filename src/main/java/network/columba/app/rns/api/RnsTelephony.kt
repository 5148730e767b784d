package network.columba.app.rns.api

import kotlinx.coroutines.flow.StateFlow
import network.columba.app.rns.api.model.CallState

/** Voice calls over the stack: one call at a time, placed to or received from an identity. */
interface RnsTelephony {
    val callState: StateFlow<CallState>

    val isMuted: StateFlow<Boolean>

    val isSpeakerOn: StateFlow<Boolean>

    /** Calls the identity [destinationIdentityHash] (hex); gives up when nobody answers in [timeoutSeconds]. */
    suspend fun initiateCall(
        destinationIdentityHash: String,
        timeoutSeconds: Int = DEFAULT_CALL_TIMEOUT_SECONDS,
    ): Result<Unit>

    /** Answers the ringing incoming call. */
    suspend fun answerCall(): Result<Unit>

    /** Declines the ringing incoming call. */
    suspend fun declineCall(): Result<Unit>

    /** Ends the call, or cancels it before it is answered. */
    suspend fun hangupCall(): Result<Unit>

    suspend fun setCallMuted(isMuted: Boolean): Result<Unit>

    suspend fun setCallSpeaker(enabled: Boolean): Result<Unit>

    companion object {
        const val DEFAULT_CALL_TIMEOUT_SECONDS = 60
    }
}
