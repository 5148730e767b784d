package network.columba.app.map

import android.util.Log
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * Downloads the vector tiles of a region from the HTTP tile server at [source] into an MBTiles file.
 */
class TileDownloadManager(
    private val source: TileSource.Http,
) {
    data class TileCoord(
        val z: Int,
        val x: Int,
        val y: Int,
    )

    sealed class TileResult {
        class Success(
            val data: ByteArray,
        ) : TileResult()

        /** The server has no content for the tile (nothing to draw there). */
        object NotAvailable : TileResult()

        object Failed : TileResult()
    }

    data class DownloadProgress(
        val totalTiles: Int = 0,
        val downloadedTiles: Int = 0,
        val failedTiles: Int = 0,
        val currentZoom: Int = 0,
        val totalBytes: Long = 0,
    )

    /** What a finished download gives: the tiles written, their size and the server's tile version. */
    data class DownloadResult(
        val tileCount: Int,
        val failedTiles: Int,
        val sizeBytes: Long,
        val tileVersion: String,
    )

    internal val _progress = MutableStateFlow(DownloadProgress())
    val progress: StateFlow<DownloadProgress> = _progress.asStateFlow()

    @Volatile
    internal var isCancelled = false

    @Volatile
    private var tileUrlTemplate = ""

    /** Stops a running download after its current batch. */
    fun cancel() {
        isCancelled = true
    }

    /**
     * Downloads the tiles of [params] into [outputFile]; null if cancelled. Throws when the server's
     * tile version can't be had.
     */
    suspend fun downloadRegion(
        params: RegionParams,
        name: String,
        outputFile: File,
    ): DownloadResult? =
        withContext(Dispatchers.IO) {
            isCancelled = false
            val version = fetchCurrentTileVersion(source.baseUrl) ?: throw IOException("Tile server unreachable")
            tileUrlTemplate = "${source.baseUrl}/$version/{z}/{x}/{y}.pbf"
            val tiles = calculateTiles(params)
            _progress.value = DownloadProgress(totalTiles = tiles.size, currentZoom = params.minZoom)
            val writer = MBTilesWriter(outputFile, name, params)
            val downloaded = Ref.IntRef()
            val bytes = Ref.LongRef()
            val failed = Ref.IntRef()
            try {
                coroutineScope {
                    downloadHttpTiles(tiles, params, this@TileDownloadManager, Mutex(), downloaded, bytes, failed, Semaphore(MAX_CONCURRENT), writer)
                }
            } finally {
                writer.close()
            }
            if (isCancelled) {
                outputFile.delete()
                null
            } else {
                DownloadResult(downloaded.element, failed.element, outputFile.length(), version)
            }
        }

    suspend fun downloadTile(
        semaphore: Semaphore,
        coord: TileCoord,
    ): TileResult = executeHttpDownloadResult(semaphore, coord)

    /** Fetches one tile; a server error or a broken connection is tried again up to [MAX_ATTEMPTS] times. */
    suspend fun downloadTileWithRetry(coord: TileCoord): TileResult {
        val url = tileUrlTemplate.replace("{z}", "${coord.z}").replace("{x}", "${coord.x}").replace("{y}", "${coord.y}")
        repeat(MAX_ATTEMPTS) { attempt ->
            try {
                val connection = (URL(url).openConnection() as HttpURLConnection)
                connection.connectTimeout = 30000
                connection.readTimeout = 30000
                connection.setRequestProperty("User-Agent", "Columba/1.0 (Android; Offline Maps)")
                try {
                    val code = connection.responseCode
                    when {
                        code == HttpURLConnection.HTTP_NO_CONTENT -> return TileResult.NotAvailable
                        code == HttpURLConnection.HTTP_OK -> {
                            val data = connection.inputStream.use { it.readBytes() }
                            return if (data.isEmpty()) TileResult.NotAvailable else TileResult.Success(data)
                        }
                        // A tile the server lacks won't appear on a second try.
                        code in 400..499 -> return TileResult.Failed
                        else -> Log.w(TAG, "Tile $coord: HTTP $code (attempt ${attempt + 1})")
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                Log.w(TAG, "Tile $coord: ${e.message} (attempt ${attempt + 1})")
            }
            if (attempt < MAX_ATTEMPTS - 1) delay(RETRY_DELAY_MS * (attempt + 1))
        }
        return TileResult.Failed
    }

    companion object {
        private const val TAG = "TileDownloadManager"
        const val MAX_CONCURRENT = 8
        const val MAX_ATTEMPTS = 3
        const val RETRY_DELAY_MS = 500L

        /** The tiles (slippy-map numbering) that cover the square around the region's circle at each zoom. */
        fun calculateTiles(params: RegionParams): List<TileCoord> {
            val latDelta = params.radiusKm / 111.32
            val lonDelta = params.radiusKm / (111.32 * cos(params.centerLatitude * PI / 180)).coerceAtLeast(0.01)
            val north = (params.centerLatitude + latDelta).coerceAtMost(85.0511)
            val south = (params.centerLatitude - latDelta).coerceAtLeast(-85.0511)
            val west = (params.centerLongitude - lonDelta).coerceAtLeast(-180.0)
            val east = (params.centerLongitude + lonDelta).coerceAtMost(179.9999)
            return (params.minZoom..params.maxZoom).flatMap { z ->
                val xs = tile(mercatorX(west), z)..tile(mercatorX(east), z)
                val ys = tile(mercatorY(north), z)..tile(mercatorY(south), z)
                xs.flatMap { x -> ys.map { y -> TileCoord(z, x, y) } }
            }
        }

        /** The number at zoom [z] of the tile at web-mercator [position] (0 to 1 across the world). */
        private fun tile(
            position: Double,
            z: Int,
        ): Int = floor(position * (1 shl z)).toInt().coerceIn(0, (1 shl z) - 1)
    }
}

/** Web-mercator position of [longitude] across the world, from 0 at its west edge to 1. */
fun mercatorX(longitude: Double): Double = (longitude + 180) / 360

/** Web-mercator position of [latitude] down the world, from 0 at its north edge to 1. */
fun mercatorY(latitude: Double): Double {
    val rad = latitude * PI / 180
    return (1 - ln(tan(rad) + 1 / cos(rad)) / PI) / 2
}
