/*
 * Presents the Python backend as the stack bundle: core, LXMF, transport admin, Nomadnet and
 * telemetry are all that one object, while telephony goes to the call manager. Initialisation
 * passes straight to the Python backend.
 */
package network.columba.app.rns.host

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import network.columba.app.rns.api.model.BackendCapabilities

import network.columba.app.rns.api.RnsBackend
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.RnsNomadnet
import network.columba.app.rns.api.RnsTelemetry
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.rns.backend.py.ChaquopyRnsBackend

/** The stack run in this process: the Python backend, with calls through [callManager]. */
class LocalRnsBackend(
    private val python: ChaquopyRnsBackend,
    callManager: PythonCallManager,
) : RnsBackend {
    override val core: RnsCore = python
    override val lxmf: RnsLxmf = python
    override val transportAdmin: RnsTransportAdmin = python
    override val nomadnet: RnsNomadnet = python
    override val telemetry: RnsTelemetry = python
    override val telephony: RnsTelephony = callManager
    /**
     * Read once, at construction; the class never sets this flow again, so it keeps that first
     * value.
     */
    override val capabilities: StateFlow<BackendCapabilities> = MutableStateFlow(python.capabilities)

    override suspend fun initialize(identityKey: ByteArray?): Result<Unit> = python.initialize(identityKey)
}
