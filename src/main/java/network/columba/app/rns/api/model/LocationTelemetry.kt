package network.columba.app.rns.api.model

/**
 * A location that a peer shared: its LXMF delivery destination [sourceHash], the position with its
 * [accuracy] in metres, when it was taken ([timestamp], ms) and until when it may be shown
 * ([expiresAt], ms; null while the peer shares without end). [appearanceJson] is the peer's icon.
 */
class LocationTelemetry(
    val sourceHash: ByteArray,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val timestamp: Long,
    val expiresAt: Long?,
    val appearanceJson: String?,
)
