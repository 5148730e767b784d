package network.columba.app.map

/** The area of an offline download: a circle of [radiusKm] around its centre, in zoom levels [minZoom]..[maxZoom]. */
data class RegionParams(
    val centerLatitude: Double,
    val centerLongitude: Double,
    val radiusKm: Int,
    val minZoom: Int,
    val maxZoom: Int,
)
