/*
 * Sends a call request through ReticulumService's IRnsTelephony AIDL interface, marshalled as it
 * would be between processes, and checks the result and call-state callbacks. A second node on the
 * same network is the callee. Its PythonNetworkTransport shows the incoming link the call opens.
 */
package network.columba.app.rns.ipc

import android.os.Binder
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.columba.app.ColumbaApplication
import network.columba.app.awaitValue
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.rns.host.PythonNetworkTransport
import network.columba.app.rns.host.ReticulumService
import network.columba.app.rns.ipc.callback.IRnsCallStateCallback
import network.columba.app.rns.ipc.callback.IRnsResultCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class RnsTelephonyIpcTest {
    /**
     * A getter, so the application is looked up on each use rather than once at construction.
     */
    private val app: ColumbaApplication get() = ApplicationProvider.getApplicationContext()

    @Test
    fun callRequestCrossesTheBinderAndTheCallStateComesBack() {
        // The start intent the application requested. It is used both to start the service and to
        // bind to it.
        val intent = shadowOf(app).nextStartedService
        // startCommand(0, 1) passes no flags and start id 1. The active identity is awaited after
        // it.
        val service = Robolectric.buildService(ReticulumService::class.java, intent).create().startCommand(0, 1).get()
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        val serviceBinder = service.onBind(intent)
        // The process boundary: a binder with no local interface, so the client speaks through the proxy.
        val boundary =
            object : Binder() {
                override fun onTransact(
                    code: Int,
                    data: Parcel,
                    reply: Parcel?,
                    flags: Int,
                ): Boolean = serviceBinder.transact(code, data, reply, flags)
            }
        // asInterface finds no local interface on a plain Binder, so it returns the proxy. Every
        // call is then written to Parcels and handed on by onTransact.
        val client = IRnsTelephony.Stub.asInterface(boundary)
        val callState = MutableStateFlow<String?>(null)
        client.registerCallStateObserver(
            object : IRnsCallStateCallback.Stub() {
                override fun onCallState(
                    state: String?,
                    identityHash: String?,
                ) {
                    // Joins state and hash into one string so a single flow can be awaited for the
                    // exact pair.
                    callState.value = "$state $identityHash"
                }
            },
        )
        val (peer, peerHash) =
            runBlocking {
                val node = ChaquopyRnsBackend(app, CallCoordinator())
                node.initialize(null).getOrThrow()
                // The peer's hash is the lowercase hex of its LXMF identity hash, which is what
                // initiateCall receives.
                PythonNetworkTransport(node) to node.getLxmfIdentity().getOrThrow().hash.joinToString("") { "%02x".format(it) }
            }

        val result = CompletableDeferred<Boolean>()
        client.initiateCall(
            peerHash,
            60,
            false,
            object : IRnsResultCallback.Stub() {
                override fun onResult(
                    success: Boolean,
                    error: String?,
                ) {
                    result.complete(success)
                }
            },
        )
        // Each wait gives up after 15 seconds. First the result callback must report success, then
        // the peer must see an incoming link.
        runBlocking { withTimeout(15_000) { check(result.await()) } }
        runBlocking { withTimeout(15_000) { peer.incomingLinks.first() } }
        // The observer must receive CONNECTING together with the peer's hash.
        awaitValue { callState.value.takeIf { it == "CONNECTING $peerHash" } }
    }
}
