package network.columba.app.rns.api

import network.columba.app.rns.api.model.Destination
import network.columba.app.rns.api.model.Identity

/** LXMF messaging on top of the stack. */
interface RnsLxmf {
    suspend fun getLxmfIdentity(): Result<Identity>

    /** The LXMF delivery destination of the running identity. */
    suspend fun getLxmfDestination(): Result<Destination>
}
