/*
 * Adapts the in-process RnsTelephony to the IRnsTelephony binder interface. Action requests go
 * through request, which runs the suspend call in the given scope and reports the outcome later.
 * Unsupported requests answer at once through unsupported. Observers are coroutines collecting a
 * StateFlow, stored in observers by the callback's binder so that an unregister can find and
 * cancel them. Call states cross the binder as plain strings made by wireName and peer.
 */
package network.columba.app.rns.host

import android.os.IBinder
import android.os.IInterface
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.rns.api.model.CallState
import network.columba.app.rns.ipc.IRnsTelephony
import network.columba.app.rns.ipc.callback.IRnsBoolEventCallback
import network.columba.app.rns.ipc.callback.IRnsCallStateCallback
import network.columba.app.rns.ipc.callback.IRnsNullableStringEventCallback
import network.columba.app.rns.ipc.callback.IRnsResultCallback

/**
 * The service's side of [IRnsTelephony]: each request runs on [telephony] in [scope] and reports
 * through its callback; observers get the current value, then each change, until unregistered.
 * This stack has no push-to-talk, codec profiles or call modes, and the service owns the call
 * state, so the requests about those report a failure.
 */
class RnsTelephonyBinder(
    private val telephony: RnsTelephony,
    private val scope: CoroutineScope,
) : IRnsTelephony.Stub() {
    /**
     * One collecting job per registered observer, keyed by the callback's binder. unobserve
     * cancels and removes the entry, and registering the same binder again cancels the old job
     * before storing the new one. The map is concurrent because binder calls can arrive on several
     * binder threads at once.
     */
    private val observers = ConcurrentHashMap<IBinder, Job>()

    /**
     * hasProfileId is not read. A null destination reaches telephony as an empty string, and the
     * timeout passes through unchanged.
     */
    override fun initiateCall(
        destinationIdentityHash: String?,
        timeoutSeconds: Int,
        hasProfileId: Boolean,
        callback: IRnsResultCallback?,
    ) = request(callback) { telephony.initiateCall(destinationIdentityHash.orEmpty(), timeoutSeconds) }

    override fun answerCall(callback: IRnsResultCallback?) = request(callback) { telephony.answerCall() }

    override fun hangupCall(callback: IRnsResultCallback?) = request(callback) { telephony.hangupCall() }

    override fun declineCall(callback: IRnsResultCallback?) = request(callback) { telephony.declineCall() }

    override fun setCallMuted(
        isMuted: Boolean,
        callback: IRnsResultCallback?,
    ) = request(callback) { telephony.setCallMuted(isMuted) }

    override fun setCallSpeaker(
        enabled: Boolean,
        callback: IRnsResultCallback?,
    ) = request(callback) { telephony.setCallSpeaker(enabled) }

    override fun cycleCallProfile(callback: IRnsResultCallback?) = unsupported(callback)

    override fun cycleCallMode(callback: IRnsResultCallback?) = unsupported(callback)

    override fun setPttActive(
        active: Boolean,
        callback: IRnsResultCallback?,
    ) = unsupported(callback)

    /** Reports the call state's name as the result's text. */
    override fun getCallState(callback: IRnsResultCallback?) {
        // Answers at once on the calling binder thread, always with success true. For example, an
        // active call reports "ACTIVE" and no call reports "IDLE".
        callback?.onResult(true, telephony.callState.value.wireName())
    }

    override fun getCurrentCallState(callback: IRnsCallStateCallback?) {
        callback?.let { sendState(it, telephony.callState.value) }
    }

    /**
     * StateFlow hands a new collector its current value first. A fresh observer therefore gets,
     * for example, ("IDLE", null) straight away, then each distinct later state.
     */
    override fun registerCallStateObserver(callback: IRnsCallStateCallback?) = observe(callback, telephony.callState) { sendState(it, this) }

    override fun unregisterCallStateObserver(callback: IRnsCallStateCallback?) = unobserve(callback)

    override fun getCurrentRemoteIdentity(callback: IRnsNullableStringEventCallback?) {
        callback?.onEvent(telephony.callState.value.peer())
    }

    /**
     * Collects the whole call state, not just the peer, so the callback fires on every state
     * change. That includes a change that keeps the same peer, such as Ringing to Active with one
     * identity.
     */
    override fun registerRemoteIdentityObserver(callback: IRnsNullableStringEventCallback?) =
        observe(callback, telephony.callState) { it.onEvent(peer()) }

    override fun unregisterRemoteIdentityObserver(callback: IRnsNullableStringEventCallback?) = unobserve(callback)

    override fun getCurrentIsMuted(callback: IRnsBoolEventCallback?) {
        callback?.onEvent(telephony.isMuted.value)
    }

    override fun registerIsMutedObserver(callback: IRnsBoolEventCallback?) = observe(callback, telephony.isMuted) { it.onEvent(this) }

    override fun unregisterIsMutedObserver(callback: IRnsBoolEventCallback?) = unobserve(callback)

    override fun getCurrentIsSpeakerOn(callback: IRnsBoolEventCallback?) {
        callback?.onEvent(telephony.isSpeakerOn.value)
    }

    override fun registerIsSpeakerOnObserver(callback: IRnsBoolEventCallback?) = observe(callback, telephony.isSpeakerOn) { it.onEvent(this) }

    override fun unregisterIsSpeakerOnObserver(callback: IRnsBoolEventCallback?) = unobserve(callback)

    override fun getCurrentIsPttMode(callback: IRnsBoolEventCallback?) {
        callback?.onEvent(false)
    }

    /**
     * Sends the fixed false once and stores no job, so the matching unregister below has nothing
     * to cancel and is a no-op.
     */
    override fun registerIsPttModeObserver(callback: IRnsBoolEventCallback?) = getCurrentIsPttMode(callback)

    override fun unregisterIsPttModeObserver(callback: IRnsBoolEventCallback?) = Unit

    override fun getCurrentIsPttActive(callback: IRnsBoolEventCallback?) {
        callback?.onEvent(false)
    }

    override fun registerIsPttActiveObserver(callback: IRnsBoolEventCallback?) = getCurrentIsPttActive(callback)

    override fun unregisterIsPttActiveObserver(callback: IRnsBoolEventCallback?) = Unit

    override fun getCurrentActiveProfile(callback: IRnsNullableStringEventCallback?) {
        callback?.onEvent(null)
    }

    override fun registerActiveProfileObserver(callback: IRnsNullableStringEventCallback?) = getCurrentActiveProfile(callback)

    override fun unregisterActiveProfileObserver(callback: IRnsNullableStringEventCallback?) = Unit

    override fun getCurrentCallMode(callback: IRnsNullableStringEventCallback?) {
        callback?.onEvent(null)
    }

    override fun registerCallModeObserver(callback: IRnsNullableStringEventCallback?) = getCurrentCallMode(callback)

    override fun unregisterCallModeObserver(callback: IRnsNullableStringEventCallback?) = Unit

    override fun setConnecting(
        destinationIdentityHashHex: String?,
        callback: IRnsResultCallback?,
    ) = unsupported(callback)

    override fun setEnded(callback: IRnsResultCallback?) = unsupported(callback)

    override fun setMutedLocally(
        isMuted: Boolean,
        callback: IRnsResultCallback?,
    ) = unsupported(callback)

    override fun setSpeakerLocally(
        enabled: Boolean,
        callback: IRnsResultCallback?,
    ) = unsupported(callback)

    override fun setPttModeLocally(
        pttMode: Boolean,
        callback: IRnsResultCallback?,
    ) = unsupported(callback)

    override fun setPttActiveLocally(
        active: Boolean,
        callback: IRnsResultCallback?,
    ) = unsupported(callback)

    override fun setIncomingEnabled(
        enabled: Boolean,
        callback: IRnsResultCallback?,
    ) = unsupported(callback)

    /**
     * Launches the request in scope and returns to the binder caller at once; the outcome arrives
     * later through callback. A null callback still lets the request run, and its result is then
     * dropped.
     */
    private fun request(
        callback: IRnsResultCallback?,
        request: suspend () -> Result<Unit>,
    ) {
        scope.launch {
            val result = request()
            // The failure text is the exception's message, or its toString when the message is
            // null. Result.failure(IllegalStateException("busy")) reports (false, "busy"), and
            // success reports (true, null).
            callback?.onResult(result.isSuccess, result.exceptionOrNull()?.let { it.message ?: it.toString() })
        }
    }

    /**
     * Answers synchronously without launching anything, always with false and the same fixed text.
     */
    private fun unsupported(callback: IRnsResultCallback?) {
        callback?.onResult(false, "Not supported by this stack")
    }

    /**
     * send is an extension on the flow's value type, so each caller's lambda reads the state as
     * this and receives the callback as its argument.
     */
    private fun <C : IInterface, T> observe(
        callback: C?,
        flow: StateFlow<T>,
        send: T.(C) -> Unit,
    ) {
        // A null callback registers nothing and leaves observers unchanged.
        callback ?: return
        // Cancels any earlier job for the same binder, so one callback never has two collectors
        // and never gets each value twice.
        observers.remove(callback.asBinder())?.cancel()
        // The job lives until unobserve cancels it or scope is cancelled, because collecting a
        // StateFlow does not finish on its own.
        observers[callback.asBinder()] = scope.launch { flow.collect { it.send(callback) } }
    }

    /**
     * A null callback, or one that was never registered, changes nothing: remove returns null and
     * nothing is cancelled.
     */
    private fun unobserve(callback: IInterface?) {
        callback?.let { observers.remove(it.asBinder())?.cancel() }
    }

    /**
     * Sends the state name and the peer in one call, so a state and its identity never arrive
     * separately.
     */
    private fun sendState(
        callback: IRnsCallStateCallback,
        state: CallState,
    ) = callback.onCallState(state.wireName(), state.peer())

    /**
     * Has no else branch, so adding a CallState subtype needs a name here before this when
     * compiles.
     */
    private fun CallState.wireName(): String =
        when (this) {
            is CallState.Idle -> "IDLE"
            is CallState.Connecting -> "CONNECTING"
            is CallState.Ringing -> "RINGING"
            is CallState.Active -> "ACTIVE"
            is CallState.Ended -> "ENDED"
        }

    /**
     * Only the three states that carry identityHash report a peer; Idle and Ended give null.
     */
    private fun CallState.peer(): String? =
        when (this) {
            is CallState.Connecting -> identityHash
            is CallState.Ringing -> identityHash
            is CallState.Active -> identityHash
            else -> null
        }
}
