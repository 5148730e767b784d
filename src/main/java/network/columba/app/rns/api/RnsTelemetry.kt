package network.columba.app.rns.api

import kotlinx.coroutines.flow.Flow
import network.columba.app.rns.api.model.LocationTelemetry

/** Telemetry and location exchange over the stack. */
interface RnsTelemetry {
    /** The locations that peers share with this node, as they arrive. */
    val receivedLocations: Flow<LocationTelemetry>

    /**
     * Shares this node's position with the peer whose LXMF delivery destination is
     * [destinationHash], to be shown until [expiresAt] (ms; null for no end).
     */
    suspend fun sendLocationTelemetry(
        destinationHash: ByteArray,
        latitude: Double,
        longitude: Double,
        accuracy: Float,
        expiresAt: Long?,
        appearanceJson: String? = null,
    ): Result<Unit>

    /** The LXMF delivery destinations of the peers that ask this node for its position, as the requests arrive. */
    val locationRequests: Flow<ByteArray>

    /** Asks the peer whose LXMF delivery destination is [destinationHash] for its position; it answers into [receivedLocations]. */
    suspend fun requestLocationTelemetry(destinationHash: ByteArray): Result<Unit>
}
