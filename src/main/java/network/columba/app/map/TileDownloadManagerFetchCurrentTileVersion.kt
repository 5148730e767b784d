/*
 * Looks up the current tile version by fetching a TileJSON document on the IO dispatcher and
 * pulling one path segment out of its first tiles URL. As a companion extension it needs no
 * manager instance. An HTTP error, a missing or empty tiles array, a URL that doesn't match, and
 * any thrown exception all end in null, so a null result carries no reason and the cause appears
 * only in the log.
 */
package network.columba.app.map

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

private const val TAG = "TileDownloadManager"

/**
 * Fetch the current planet tile version from the TileJSON endpoint.
 * The tiles array contains a URL like:
 *   https://tiles.openfreemap.org/planet/20260218_001001_pt/{z}/{x}/{y}.pbf
 * We extract the version segment (e.g., "20260218_001001_pt").
 */
internal suspend fun TileDownloadManager.Companion.fetchCurrentTileVersion(tileJsonUrl: String = "https://tiles.openfreemap.org/planet"): String? =
    withContext(Dispatchers.IO) {
        try {
            val connection =
                (URL(tileJsonUrl).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 30000
                    readTimeout = 30000
                    setRequestProperty("User-Agent", "Columba/1.0 (Android; Offline Maps)")
                }
            // Any status other than 200 yields null, the same result as a network failure.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                Log.w(
                    TAG,
                    "Failed to fetch TileJSON for version check: HTTP ${connection.responseCode}",
                )
                return@withContext null
            }
            val json = connection.inputStream.use { it.bufferedReader().readText() }
            connection.disconnect()

            // Parse: {"tiles": ["https://tiles.openfreemap.org/planet/VERSION/{z}/{x}/{y}.pbf"]}
            val tilesArray = JSONObject(json).optJSONArray("tiles")
            // Only the first tiles entry is read; any further entries are ignored.
            if (tilesArray != null && tilesArray.length() > 0) {
                val tileUrl = tilesArray.getString(0)
                // Captures the segment between "/planet/" and "/{z}", so
                // ".../planet/abc/{z}/{x}/{y}.pbf" gives "abc"; without that shape, version is
                // null.
                val match = Regex("""/planet/([^/]+)/\{z\}""").find(tileUrl)
                val version = match?.groupValues?.get(1)
                Log.d(TAG, "Current tile version: $version")
                version
            } else {
                Log.w(TAG, "TileJSON missing 'tiles' array")
                null
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to fetch tile version: ${e.message}")
            null
        }
    }
