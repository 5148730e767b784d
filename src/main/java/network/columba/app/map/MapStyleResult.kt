package network.columba.app.map

/** Where the map draws its tiles from. */
sealed class MapStyleResult {
    /** The HTTP tile server at [baseUrl]. */
    data class Online(
        val baseUrl: String,
    ) : MapStyleResult()

    /** The downloaded region [regionName], from its MBTiles file. */
    data class Offline(
        val regionName: String,
        val mbtilesPath: String,
    ) : MapStyleResult()

    /** No source is allowed or at hand: HTTP is off and no region is downloaded. */
    object Unavailable : MapStyleResult()
}
