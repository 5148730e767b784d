package network.columba.app.rns.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import network.columba.app.rns.api.model.AnnounceEvent
import network.columba.app.rns.api.model.NetworkStatus

/** Core of the stack: its state and the identity it runs with. */
interface RnsCore {
    val networkStatus: StateFlow<NetworkStatus>

    /** The full private key of the running identity, or null while no identity is loaded. */
    suspend fun getFullIdentityKey(): ByteArray?

    /** Stops the stack: it leaves its interfaces and its status becomes SHUTDOWN. */
    suspend fun shutdown()

    /** A new identity's private key, made by the stack (it does not start running with it). */
    suspend fun newIdentityKey(): ByteArray

    /** The identity hash and LXMF delivery destination hash (hex) of [privateKey]; fails for a malformed key. */
    suspend fun identityHashesOf(privateKey: ByteArray): Result<Pair<String, String>>
    /**
     * The public key of the identity behind the LXMF destination [destinationHash], once the
     * network has made it known (a path to it answered); null while it is unknown.
     */
    suspend fun recallIdentity(destinationHash: ByteArray): ByteArray?
    /** Announces the LXMF delivery destination of the running identity with [displayName]. */
    suspend fun announce(displayName: String): Result<Unit>

    /** The announces that the stack hears from other nodes, as they arrive. */
    val announces: Flow<AnnounceEvent>
}
