package network.columba.app.rns.host

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import network.columba.app.rns.backend.py.ChaquopyRnsBackend

/** Carries call audio and signalling over the Python stack's links. */
class PythonNetworkTransport(
    private val backend: ChaquopyRnsBackend,
) {
    /** Links that callers open to this node. */
    val incomingLinks: Flow<ChaquopyRnsBackend.CallLink> get() = backend.incomingCallLinks

    fun openLink(identityHash: String): Result<ChaquopyRnsBackend.CallLink> = backend.openCallLink(identityHash)

    /** Sends one signalling code over [link]; false when the link is gone. */
    fun sendSignal(
        link: ChaquopyRnsBackend.CallLink,
        signal: Int,
    ): Boolean = link.send(byteArrayOf(SIGNAL_PREFIX, signal.toByte()))

    /** The signalling codes that arrive over [link]; the flow ends when the link closes. */
    fun signals(link: ChaquopyRnsBackend.CallLink): Flow<Int> =
        link.packets.filter { it.size == 2 && it[0] == SIGNAL_PREFIX }.map { it[1].toInt() }

    companion object {
        private const val SIGNAL_PREFIX: Byte = 0x53
        const val SIGNAL_RINGING = 1
        const val SIGNAL_ESTABLISHED = 2
        const val SIGNAL_DECLINED = 3
        const val SIGNAL_REJECTED = 4
        const val SIGNAL_BUSY = 5
        const val SIGNAL_HANGUP = 6
    }
}
