package network.columba.app.ui.util

/**
 * Interface for converting screen coordinates to geographic coordinates.
 */
interface ScreenToLatLng {
    /**
     * Nullable result: callers must handle a point that yields no coordinates.
     */
    fun convert(
        screenX: Float,
        screenY: Float,
    ): Pair<Double, Double>?
}
