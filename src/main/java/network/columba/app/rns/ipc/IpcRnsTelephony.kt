package network.columba.app.rns.ipc

import android.os.IBinder
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.rns.api.model.CallState
import network.columba.app.rns.ipc.callback.IRnsBoolEventCallback
import network.columba.app.rns.ipc.callback.IRnsCallStateCallback
import network.columba.app.rns.ipc.callback.IRnsResultCallback

/**
 * The app process's telephony: the service's [IRnsTelephony] binder, reached through its proxy.
 * The call state, mute and speaker follow the service's observers.
 */
class IpcRnsTelephony(
    binder: IBinder,
) : RnsTelephony {
    private val service: IRnsTelephony = IRnsTelephony.Stub.asInterface(binder)

    private val _callState = MutableStateFlow<CallState>(CallState.Idle)
    override val callState: StateFlow<CallState> = _callState.asStateFlow()

    private val _isMuted = MutableStateFlow(false)
    override val isMuted: StateFlow<Boolean> = _isMuted.asStateFlow()

    private val _isSpeakerOn = MutableStateFlow(false)
    override val isSpeakerOn: StateFlow<Boolean> = _isSpeakerOn.asStateFlow()

    init {
        service.registerCallStateObserver(
            object : IRnsCallStateCallback.Stub() {
                override fun onCallState(
                    state: String?,
                    identityHash: String?,
                ) {
                    _callState.value =
                        when (state) {
                            "CONNECTING" -> CallState.Connecting(identityHash.orEmpty())
                            "RINGING" -> CallState.Ringing(identityHash.orEmpty())
                            "ACTIVE" -> CallState.Active(identityHash.orEmpty())
                            "ENDED" -> CallState.Ended
                            else -> CallState.Idle
                        }
                }
            },
        )
        service.registerIsMutedObserver(boolObserver(_isMuted))
        service.registerIsSpeakerOnObserver(boolObserver(_isSpeakerOn))
    }

    override suspend fun initiateCall(
        destinationIdentityHash: String,
        timeoutSeconds: Int,
    ): Result<Unit> = request { service.initiateCall(destinationIdentityHash, timeoutSeconds, false, it) }

    override suspend fun answerCall(): Result<Unit> = request { service.answerCall(it) }

    override suspend fun declineCall(): Result<Unit> = request { service.declineCall(it) }

    override suspend fun hangupCall(): Result<Unit> = request { service.hangupCall(it) }

    override suspend fun setCallMuted(isMuted: Boolean): Result<Unit> = request { service.setCallMuted(isMuted, it) }

    override suspend fun setCallSpeaker(enabled: Boolean): Result<Unit> = request { service.setCallSpeaker(enabled, it) }

    /** Sends a one-way request and waits for the result that comes back through its callback. */
    private suspend fun request(send: (IRnsResultCallback) -> Unit): Result<Unit> =
        suspendCancellableCoroutine { continuation ->
            send(
                object : IRnsResultCallback.Stub() {
                    override fun onResult(
                        success: Boolean,
                        error: String?,
                    ) {
                        continuation.resume(if (success) Result.success(Unit) else Result.failure(IllegalStateException(error)))
                    }
                },
            )
        }

    private fun boolObserver(target: MutableStateFlow<Boolean>) =
        object : IRnsBoolEventCallback.Stub() {
            override fun onEvent(value: Boolean) {
                target.value = value
            }
        }
}
