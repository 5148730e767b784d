/*
 * All wizard input lives in one OfflineMapDownloadState flow, changed by the setters and the step
 * moves. startDownload parses that input, records a region row, downloads tiles into a per-region
 * file under the app's files directory, then marks the row complete. It deletes the row instead
 * when the download returns no result, and marks it with an error on an exception. Every progress
 * report is copied into both the state and the region row. When loadRegion filled the wizard, the
 * old region's file and row are removed once the new one is complete.
 */
package network.columba.app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.columba.app.data.repository.OfflineMapRegionRepository
import network.columba.app.map.MapLibreOfflineManager
import network.columba.app.map.MapTileSourceManager
import network.columba.app.map.RegionParams
import network.columba.app.map.TileDownloadManager
import network.columba.app.map.TileSource
import network.columba.app.repository.SettingsRepository

/**
 * The offline download wizard: a location, then radius and zoom levels, then a name, then the
 * download of the region's tiles from the HTTP tile server into an MBTiles file.
 */
class OfflineMapDownloadViewModel
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        private val offlineMapRegionRepository: OfflineMapRegionRepository,
        mapLibreOfflineManager: MapLibreOfflineManager,
        mapTileSourceManager: MapTileSourceManager,
        private val settingsRepository: SettingsRepository,
        private val ioDispatcher: CoroutineDispatcher,
    ) : ViewModel() {
        private val _state = MutableStateFlow(OfflineMapDownloadState())
        val state: StateFlow<OfflineMapDownloadState> = _state.asStateFlow()

        // Set by the download coroutine once it creates the manager; until then cancelDownload
        // does nothing.
        private var manager: TileDownloadManager? = null
        private var downloadJob: Job? = null

        /** Fills the wizard with the parameters of region [regionId], to download it again with current tiles. */
        fun loadRegion(regionId: Long) {
            // An unknown id leaves the state unchanged. A known one jumps straight to CONFIRM,
            // with the coordinates turned into text and the geohash left as it was.
            viewModelScope.launch {
                val region = offlineMapRegionRepository.getRegion(regionId) ?: return@launch
                _state.update {
                    it.copy(
                        latitude = region.centerLatitude.toString(), longitude = region.centerLongitude.toString(),
                        radiusKm = region.radiusKm, minZoom = region.minZoom, maxZoom = region.maxZoom, name = region.name,
                        replacesRegionId = regionId, step = DownloadWizardStep.CONFIRM,
                    )
                }
            }
        }

        // Raw text is kept here and parsed only in startDownload.
        fun setLatitude(value: String) = _state.update { it.copy(latitude = value) }

        fun setLongitude(value: String) = _state.update { it.copy(longitude = value) }

        /** Takes the centre of the geohash cell [value] as the location, when it is a valid geohash. */
        fun setGeohash(value: String) {
            // The geohash text is stored even when it is invalid; the location changes only when
            // decoding succeeds, for example "u" gives 67.5, 22.5.
            _state.update { it.copy(geohash = value) }
            decodeGeohash(value)?.let { (lat, lon) -> _state.update { it.copy(latitude = lat.toString(), longitude = lon.toString()) } }
        }

        fun setRadius(km: Int) = _state.update { it.copy(radiusKm = km) }

        fun setZoomRange(
            minZoom: Int,
            maxZoom: Int,
        ) = _state.update { it.copy(minZoom = minZoom, maxZoom = maxZoom) }

        fun setName(value: String) = _state.update { it.copy(name = value) }

        // Moves to the next enum entry only while the step is before CONFIRM, so nextStep never
        // goes past CONFIRM.
        fun nextStep() = _state.update { if (it.step < DownloadWizardStep.CONFIRM) it.copy(step = DownloadWizardStep.entries[it.step.ordinal + 1]) else it }

        // From any step after LOCATION, moves back one enum entry; at LOCATION it does nothing.
        fun previousStep() = _state.update { if (it.step > DownloadWizardStep.LOCATION) it.copy(step = DownloadWizardStep.entries[it.step.ordinal - 1]) else it }

        // Returns silently, leaving the state unchanged, when latitude or longitude does not parse
        // (for example "52,5") or when the trimmed name is blank.
        fun startDownload() {
            val current = _state.value
            val params =
                RegionParams(
                    current.latitude.toDoubleOrNull() ?: return, current.longitude.toDoubleOrNull() ?: return,
                    current.radiusKm, current.minZoom, current.maxZoom,
                )
            val name = current.name.trim().ifBlank { return }
            // Progress and the failed count are reset before launching, so the screen shows an
            // empty download at once.
            _state.update { it.copy(step = DownloadWizardStep.DOWNLOADING, progress = DownloadProgress(), failedTiles = 0) }
            downloadJob =
                viewModelScope.launch {
                    // The row is created before the download so progress can be recorded against
                    // its id, and the file name comes from that id.
                    val id =
                        offlineMapRegionRepository.createRegion(
                            name, params.centerLatitude, params.centerLongitude, params.radiusKm, params.minZoom, params.maxZoom,
                        )
                    // Only the first value of the tile server URL flow is read, once per download.
                    val tiles = TileDownloadManager(TileSource.Http(settingsRepository.mapTileServerUrlFlow.first()))
                    manager = tiles
                    // A child of the download coroutine, cancelled on both the success and the
                    // exception path.
                    val progressJob = launch { tiles.progress.collect { onProgress(id, it) } }
                    // For region id 7 this is offline_maps/region_7.mbtiles under filesDir.
                    val file = File(context.filesDir, "offline_maps/region_$id.mbtiles")
                    try {
                        val result = withContext(ioDispatcher) { tiles.downloadRegion(params, name, file) }
                        progressJob.cancel()
                        // A null result counts as cancelled: the new row is deleted and
                        // isCancelled is set.
                        if (result == null) {
                            offlineMapRegionRepository.deleteRegion(id)
                            _state.update { it.copy(isCancelled = true) }
                        } else {
                            offlineMapRegionRepository.markComplete(id, result.tileCount, result.sizeBytes, file.absolutePath, result.tileVersion)
                            // current was captured at start, so this is the replaced id from when
                            // the download began. The old row is read for its file path before it
                            // is deleted.
                            current.replacesRegionId?.let { old ->
                                offlineMapRegionRepository.getRegion(old)?.mbtilesPath?.let { File(it).delete() }
                                offlineMapRegionRepository.deleteRegion(old)
                            }
                            // If no progress was ever reported, progress stays null here because
                            // of the ?.copy.
                            _state.update {
                                it.copy(progress = it.progress?.copy(progress = 1f, isComplete = true), failedTiles = result.failedTiles)
                            }
                        }
                    } catch (e: Exception) {
                        progressJob.cancel()
                        val message = e.message ?: e.toString()
                        // The row is kept and marked with the error rather than deleted; progress
                        // is created if none exists yet.
                        offlineMapRegionRepository.markError(id, message)
                        _state.update { it.copy(progress = (it.progress ?: DownloadProgress()).copy(errorMessage = message)) }
                    }
                }
        }

        /** Stops the running download; the partial region is discarded. */
        fun cancelDownload() {
            // Does nothing if no download has created a manager yet.
            manager?.cancel()
        }

        private suspend fun onProgress(
            regionId: Long,
            progress: TileDownloadManager.DownloadProgress,
        ) {
            // Failed tiles count as done: 80 downloaded and 20 failed of 200 gives 0.5, while
            // completedResources is 80.
            val done = progress.downloadedTiles + progress.failedTiles
            // A total of zero gives 0f instead of dividing by zero.
            val fraction = if (progress.totalTiles == 0) 0f else done.toFloat() / progress.totalTiles
            _state.update {
                it.copy(
                    progress =
                        DownloadProgress(
                            progress = fraction,
                            completedResources = progress.downloadedTiles.toLong(),
                            requiredResources = progress.totalTiles.toLong(),
                            statusMessage = "z${progress.currentZoom}",
                        ),
                    failedTiles = progress.failedTiles,
                )
            }
            // The fraction and downloaded count are stored on each report, after the state update.
            offlineMapRegionRepository.updateProgress(regionId, fraction, progress.downloadedTiles)
        }

        companion object {
            /**
             * A character's index in this alphabet is its 5-bit value.
             */
            private const val BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz"

            /** The centre (latitude, longitude) of a geohash cell, or null for an invalid geohash. */
            fun decodeGeohash(geohash: String): Pair<Double, Double>? {
                // A blank string, or any character outside the alphabet once lowercased, gives
                // null.
                if (geohash.isBlank()) return null
                var lat = -90.0 to 90.0
                var lon = -180.0 to 180.0
                // Bits alternate between the two ranges, starting with longitude.
                var even = true
                for (c in geohash.lowercase()) {
                    val bits = BASE32.indexOf(c).takeIf { it >= 0 } ?: return null
                    // Five bits per character, most significant first. A 1 keeps the upper half of
                    // the range and a 0 keeps the lower half.
                    for (shift in 4 downTo 0) {
                        val bit = (bits shr shift) and 1
                        if (even) {
                            val mid = (lon.first + lon.second) / 2
                            lon = if (bit == 1) mid to lon.second else lon.first to mid
                        } else {
                            val mid = (lat.first + lat.second) / 2
                            lat = if (bit == 1) mid to lat.second else lat.first to mid
                        }
                        even = !even
                    }
                }
                // The centre of the final cell: "u" (value 26, bits 11010) narrows longitude to
                // 0..45 and latitude to 45..90, giving 67.5, 22.5.
                return (lat.first + lat.second) / 2 to (lon.first + lon.second) / 2
            }
        }
    }

/**
 * Defaults are the LOCATION step, a 5 km radius and zooms 0 to 14; progress is null until a
 * download starts.
 */
data class OfflineMapDownloadState(
    val step: DownloadWizardStep = DownloadWizardStep.LOCATION,
    val latitude: String = "",
    val longitude: String = "",
    val geohash: String = "",
    val radiusKm: Int = 5,
    val minZoom: Int = 0,
    val maxZoom: Int = 14,
    val name: String = "",
    val progress: DownloadProgress? = null,
    val failedTiles: Int = 0,
    val isCancelled: Boolean = false,
    /** The region that this download renews, deleted once the new one is complete. */
    val replacesRegionId: Long? = null,
)
