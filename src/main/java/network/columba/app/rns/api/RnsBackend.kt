package network.columba.app.rns.api

import kotlinx.coroutines.flow.StateFlow
import network.columba.app.rns.api.model.BackendCapabilities

/**
 * One network stack as the app sees it: its facades, and the start with an identity.
 */
interface RnsBackend {
    val core: RnsCore
    val lxmf: RnsLxmf
    val transportAdmin: RnsTransportAdmin
    val nomadnet: RnsNomadnet
    val telemetry: RnsTelemetry
    val telephony: RnsTelephony

    /** What this stack can do while it runs. */
    val capabilities: StateFlow<BackendCapabilities>

    /**
     * Starts the stack with the identity whose private key is [identityKey] (a new identity is
     * made when it is null). The outcome is also published on [RnsCore.networkStatus].
     */
    suspend fun initialize(identityKey: ByteArray?): Result<Unit>
}
