package network.columba.app.rns.host.call

import java.util.UUID

/** Tells which process records the calls. */
class ServiceProcessIdentity {
    /** Names this run of the service in the calls it records. */
    val instanceId: String = UUID.randomUUID().toString()
}
