package network.columba.app.ui.util

/**
 * Represents a marker on the map together with its position on screen.
 */
data class ScreenMarker(
    val hash: String,
    val lat: Double,
    val lng: Double,
    val screenX: Float,
    val screenY: Float,
)
