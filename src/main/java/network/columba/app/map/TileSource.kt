package network.columba.app.map

/**
 * Source for offline tile downloads.
 */
sealed class TileSource {
    /** Download from HTTP tile server (e.g., OpenFreeMap). */
    data class Http(
        val baseUrl: String = "https://tiles.openfreemap.org/planet",
    ) : TileSource()

    /**
     * Download from an RMSP server.
     *
     * @param serverHash hash of the RMSP server
     * @param fetchTiles suspend function that fetches tile data from the server
     */
    data class Rmsp(
        val serverHash: String,
        val fetchTiles: suspend (serverHash: String, indices: List<Int>) -> ByteArray,
    ) : TileSource()
}
