package network.columba.app.rns.api

import kotlinx.coroutines.flow.Flow
import network.columba.app.rns.api.model.LocationTelemetry

/** Telemetry and location exchange over the stack. */
interface RnsTelemetry {
    /** The locations that peers share with this node, as they arrive. */
    val receivedLocations: Flow<LocationTelemetry>
}
