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

    /** Announces the LXMF delivery destination of the running identity with [displayName]. */
    suspend fun announce(displayName: String): Result<Unit>

    /** The announces that the stack hears from other nodes, as they arrive. */
    val announces: Flow<AnnounceEvent>
}
