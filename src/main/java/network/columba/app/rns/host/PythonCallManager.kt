/*
 * Runs one voice call at a time over links of the Python stack and mirrors it in callState,
 * isMuted and isSpeakerOn. An outgoing call opens a link and waits for the far end's established
 * signal or a timeout. An incoming link arriving from the transport is refused with busy or
 * rejected, or else rings until answered or declined. For each call, a watcher coroutine turns the
 * far end's signals into connect or end. Every change to the current call runs under one mutex,
 * and endLocked acts only while its call is still current, so each call ends and records its
 * outcome once.
 */
package network.columba.app.rns.host

import android.content.Context
import java.util.UUID
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.rns.api.call.CallLifecycleRecorder
import network.columba.app.rns.api.model.CallState
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.rns.host.PythonNetworkTransport.Companion.SIGNAL_BUSY
import network.columba.app.rns.host.PythonNetworkTransport.Companion.SIGNAL_DECLINED
import network.columba.app.rns.host.PythonNetworkTransport.Companion.SIGNAL_ESTABLISHED
import network.columba.app.rns.host.PythonNetworkTransport.Companion.SIGNAL_HANGUP
import network.columba.app.rns.host.PythonNetworkTransport.Companion.SIGNAL_REJECTED
import network.columba.app.rns.host.PythonNetworkTransport.Companion.SIGNAL_RINGING
import network.columba.app.rns.host.persistence.CallsFromContactsGate
import network.columba.app.rns.host.persistence.ServiceSettingsAccessor
import network.columba.app.viewmodel.callPeerName
import tech.torlando.lxst.core.CallCoordinator

/**
 * Voice calls of the service: LXST's coordinator over the Python stack's links. One call at a
 * time; each attempt goes to the call history through [callLifecycleRecorder] with its outcome.
 */
class PythonCallManager(
    private val context: Context,
    private val backend: ChaquopyRnsBackend,
    private val networkTransport: PythonNetworkTransport,
    private val callLifecycleRecorder: CallLifecycleRecorder,
    private val callCoordinator: CallCoordinator,
    private val settingsAccessor: ServiceSettingsAccessor,
    private val callsFromContactsGate: CallsFromContactsGate,
) : RnsTelephony {
    /**
     * SupervisorJob keeps one failed watcher or timer from cancelling the others or the
     * incoming-link collector.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Guards call and every state change; Mutex does not reenter, so code already holding it must
     * call endLocked, never end.
     */
    private val mutex = Mutex()

    private val _callState = MutableStateFlow<CallState>(CallState.Idle)
    override val callState: StateFlow<CallState> = _callState.asStateFlow()

    private val _isMuted = MutableStateFlow(false)
    override val isMuted: StateFlow<Boolean> = _isMuted.asStateFlow()

    private val _isSpeakerOn = MutableStateFlow(false)
    override val isSpeakerOn: StateFlow<Boolean> = _isSpeakerOn.asStateFlow()

    /** The call going on, guarded by [mutex]. */
    private var call: Call? = null

    /**
     * One attempt: attemptId ties its history records together, connected turns true once audio
     * starts, and timeout holds the no-answer timer that only outgoing calls set.
     */
    private class Call(
        val attemptId: String,
        val link: ChaquopyRnsBackend.CallLink,
        val incoming: Boolean,
    ) {
        var connected = false
        var timeout: Job? = null
    }

    /**
     * Runs for the scope's life and handles links one after another, so a second caller waits
     * until the first has been handled under the mutex.
     */
    init {
        scope.launch { networkTransport.incomingLinks.collect { onIncomingLink(it) } }
    }

    override suspend fun initiateCall(
        destinationIdentityHash: String,
        timeoutSeconds: Int,
    ): Result<Unit> =
        mutex.withLock {
            runCatching {
                // A second call fails here, before anything is recorded.
                check(call == null) { "Another call is active" }
                // Lowercased so the history and the call state hold one spelling of the hex hash,
                // matching the lowercase local hash.
                val remote = destinationIdentityHash.lowercase()
                val local = localIdentityHash() ?: error("No local identity")
                val attemptId = UUID.randomUUID().toString()
                // Recorded before the link opens, so a link that fails to open still leaves an
                // attempt in the history, with outcome FAILED.
                callLifecycleRecorder.onCallAttempted(attemptId, local, remote, DIRECTION_OUTGOING, peerName(remote), null)
                val link =
                    networkTransport.openLink(remote).getOrElse {
                        callLifecycleRecorder.onCallEnded(attemptId, OUTCOME_FAILED)
                        // Rethrown so runCatching returns the open failure to the caller.
                        throw it
                    }
                val outgoing = Call(attemptId, link, incoming = false)
                // Set only once the link exists, so a failed open leaves no call in place and the
                // next attempt can proceed.
                call = outgoing
                _callState.value = CallState.Connecting(remote)
                watch(outgoing)
                outgoing.timeout =
                    scope.launch {
                        // Example: the default 60 seconds waits 60,000 ms. The Long factor keeps
                        // large timeouts from overflowing Int, and connect cancels this job if the
                        // far end answers first.
                        delay(timeoutSeconds * 1000L)
                        // Ending cancels this job: the recording must still be written.
                        withContext(NonCancellable) { end(outgoing, OUTCOME_NOT_CONNECTED, SIGNAL_HANGUP) }
                    }
            }
        }

    override suspend fun answerCall(): Result<Unit> =
        mutex.withLock {
            runCatching {
                // Only an incoming call that is not yet connected counts as ringing; an outgoing
                // call that is still connecting cannot be answered.
                val ringing = call?.takeIf { it.incoming && !it.connected } ?: error("No call is ringing")
                // The established signal goes out before audio starts. If it cannot be sent, the
                // call stays ringing and the failure is returned.
                check(networkTransport.sendSignal(ringing.link, SIGNAL_ESTABLISHED)) { "The caller is gone" }
                connect(ringing)
            }
        }

    override suspend fun declineCall(): Result<Unit> =
        mutex.withLock {
            runCatching {
                val ringing = call?.takeIf { it.incoming && !it.connected } ?: error("No call is ringing")
                // endLocked, because this code already holds the mutex.
                endLocked(ringing, OUTCOME_DECLINED, SIGNAL_DECLINED)
            }
        }

    override suspend fun hangupCall(): Result<Unit> =
        mutex.withLock {
            runCatching {
                val current = call ?: error("No call")
                // Example: an outgoing call hung up before the far end answers records CANCELLED;
                // an incoming call still ringing records DECLINED, as with declineCall, but sends
                // the hangup signal.
                val outcome =
                    when {
                        current.connected -> OUTCOME_CONNECTED_ENDED
                        current.incoming -> OUTCOME_DECLINED
                        else -> OUTCOME_CANCELLED
                    }
                endLocked(current, outcome, SIGNAL_HANGUP)
            }
        }

    override suspend fun setCallMuted(isMuted: Boolean): Result<Unit> =
        mutex.withLock {
            runCatching {
                // Mute and speaker apply only to a connected call; connect and endLocked set both
                // back to false, so each call starts unmuted with the speaker off.
                check(call?.connected == true) { "No connected call" }
                callCoordinator.isMuted = isMuted
                _isMuted.value = isMuted
            }
        }

    override suspend fun setCallSpeaker(enabled: Boolean): Result<Unit> =
        mutex.withLock {
            runCatching {
                check(call?.connected == true) { "No connected call" }
                callCoordinator.isSpeakerOn = enabled
                _isSpeakerOn.value = enabled
            }
        }

    /** A caller opened a link: it rings unless a call goes on or the caller may not call. */
    private suspend fun onIncomingLink(link: ChaquopyRnsBackend.CallLink) {
        mutex.withLock {
            val caller = link.remoteIdentityHash
            val local = localIdentityHash()
            // A caller who arrives during another call, or before the local identity is known,
            // gets busy and is not recorded.
            if (call != null || local == null) {
                networkTransport.sendSignal(link, SIGNAL_BUSY)
                link.close()
                return
            }
            val attemptId = UUID.randomUUID().toString()
            // Recorded before the gate check, so a refused caller still appears in the history,
            // with outcome REJECTED.
            callLifecycleRecorder.onCallAttempted(attemptId, local, caller, DIRECTION_INCOMING, peerName(caller), null)
            if (!callsFromContactsGate.allows(caller)) {
                networkTransport.sendSignal(link, SIGNAL_REJECTED)
                link.close()
                callLifecycleRecorder.onCallEnded(attemptId, OUTCOME_REJECTED)
                return
            }
            val incoming = Call(attemptId, link, incoming = true)
            call = incoming
            // The ringing signal's result is ignored; a caller who is already gone is caught when
            // the watcher's signal flow ends.
            networkTransport.sendSignal(link, SIGNAL_RINGING)
            _callState.value = CallState.Ringing(caller)
            watch(incoming)
        }
    }

    /** Follows the other end's signals until the link closes. */
    private fun watch(current: Call) {
        scope.launch {
            // collect returns when the link's signal flow ends; the end call that follows then
            // closes out a call that the far end dropped without a signal.
            networkTransport.signals(current.link).collect { signal ->
                when (signal) {
                    // Established counts only for an outgoing call that is still current, since
                    // answerCall has already connected incoming ones.
                    SIGNAL_ESTABLISHED -> mutex.withLock { if (call === current && !current.incoming) connect(current) }
                    // These end without a reply signal, as the far end has already said why.
                    SIGNAL_DECLINED -> end(current, OUTCOME_DECLINED, null)
                    SIGNAL_REJECTED -> end(current, OUTCOME_REJECTED, null)
                    SIGNAL_BUSY -> end(current, OUTCOME_BUSY, null)
                    SIGNAL_HANGUP -> end(current, remoteEndOutcome(current), null)
                }
            }
            // Does nothing if a signal already ended this call, since endLocked checks that it is
            // still current.
            end(current, remoteEndOutcome(current), null)
        }
    }

    /**
     * Example: the far end leaves a ringing incoming call, giving MISSED, or leaves an outgoing
     * call before answering, giving DECLINED.
     */
    private fun remoteEndOutcome(current: Call): String =
        when {
            current.connected -> OUTCOME_CONNECTED_ENDED
            current.incoming -> OUTCOME_MISSED
            else -> OUTCOME_DECLINED
        }

    /**
     * Callers hold the mutex. The no-answer timer is stopped as soon as the call is answered.
     */
    private suspend fun connect(current: Call) {
        current.connected = true
        current.timeout?.cancel()
        callCoordinator.startAudio()
        _isMuted.value = false
        _isSpeakerOn.value = false
        _callState.value = CallState.Active(current.link.remoteIdentityHash)
        callLifecycleRecorder.onCallConnected(current.attemptId)
    }

    /**
     * For code that does not hold the mutex, namely the watcher and the timer.
     */
    private suspend fun end(
        current: Call,
        outcome: String,
        signal: Int?,
    ) = mutex.withLock { endLocked(current, outcome, signal) }

    /** Ends [current] once: tells the other end with [signal], stops the audio and records [outcome]. */
    private suspend fun endLocked(
        current: Call,
        outcome: String,
        signal: Int?,
    ) {
        // A late signal, the end of the flow, or the timer of a call that has already ended or
        // been replaced returns here.
        if (call !== current) return
        // Cleared first, so the next call can start once the lock is released even if a step below
        // throws.
        call = null
        current.timeout?.cancel()
        // Null for ends started by the far end, which need no reply.
        signal?.let { networkTransport.sendSignal(current.link, it) }
        current.link.close()
        callCoordinator.stopAudio()
        _isMuted.value = false
        _isSpeakerOn.value = false
        // Ended, not Idle: the state stays Ended until the next call sets it.
        _callState.value = CallState.Ended
        callLifecycleRecorder.onCallEnded(current.attemptId, outcome)
    }

    /** The name that the call history keeps for the peer [identityHash], from the app's contacts and announces. */
    private suspend fun peerName(identityHash: String): String? {
        // Looked up through the application's entry point on each call, not injected.
        val app = EntryPointAccessors.fromApplication(context, CallsFromContactsGate.GateEntryPoint::class.java)
        return callPeerName(identityHash, app.announceRepository(), app.contactRepository())
    }

    private suspend fun localIdentityHash(): String? =
        backend.getLxmfIdentity().getOrNull()?.hash?.toHexString()

    /**
     * These strings go into the call history as they stand, so renaming one changes what gets
     * stored.
     */
    companion object {
        const val DIRECTION_INCOMING = "INCOMING"
        const val DIRECTION_OUTGOING = "OUTGOING"
        const val OUTCOME_CONNECTED_ENDED = "CONNECTED_ENDED"
        const val OUTCOME_DECLINED = "DECLINED"
        const val OUTCOME_REJECTED = "REJECTED"
        const val OUTCOME_MISSED = "MISSED"
        const val OUTCOME_CANCELLED = "CANCELLED"
        const val OUTCOME_BUSY = "BUSY"
        const val OUTCOME_NOT_CONNECTED = "NOT_CONNECTED"
        const val OUTCOME_FAILED = "FAILED"
    }
}
