package network.columba.app.rns.ipc

import android.os.Binder
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.columba.app.ColumbaApplication
import network.columba.app.awaitValue
import network.columba.app.rns.api.model.CallState
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.rns.host.PythonNetworkTransport
import network.columba.app.rns.host.ReticulumService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class RnsTelephonyIpcTest {
    private val app: ColumbaApplication get() = ApplicationProvider.getApplicationContext()

    @Test
    fun callRequestCrossesTheBinderAndTheCallStateComesBack() {
        val intent = shadowOf(app).nextStartedService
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
        val client = IpcRnsTelephony(boundary)
        val (peer, peerHash) =
            runBlocking {
                val node = ChaquopyRnsBackend(app, CallCoordinator())
                node.initialize(null).getOrThrow()
                PythonNetworkTransport(node) to node.getLxmfIdentity().getOrThrow().hash.joinToString("") { "%02x".format(it) }
            }

        runBlocking { withTimeout(15_000) { client.initiateCall(peerHash).getOrThrow() } }
        runBlocking { withTimeout(15_000) { peer.incomingLinks.first() } }
        awaitValue { client.callState.value.takeIf { it == CallState.Connecting(peerHash) } }
    }
}
