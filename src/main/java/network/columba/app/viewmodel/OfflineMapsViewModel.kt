/*
 * Mirrors the repository's offline region list into one state flow and runs each user action as a
 * coroutine in viewModelScope that updates that state through copy. Update-check results live in a
 * map keyed by region id. Each check first writes Checking and then the verdict, and deleting a
 * region drops its entry. Default-region changes go only to the repository, so the UI sees them
 * when the collected region flow emits again.
 */
package network.columba.app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.columba.app.data.repository.OfflineMapRegion
import network.columba.app.data.repository.OfflineMapRegionRepository
import network.columba.app.map.MapLibreOfflineManager
import network.columba.app.map.TileDownloadManager
import network.columba.app.map.fetchCurrentTileVersion
import network.columba.app.repository.mapTileServerUrlFlow

/** The offline maps list: delete a region, check it for newer tiles, pick the default region. */
class OfflineMapsViewModel
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        private val offlineMapRegionRepository: OfflineMapRegionRepository,
        mapLibreOfflineManager: MapLibreOfflineManager,
    ) : ViewModel() {
        private val _state = MutableStateFlow(OfflineMapsState())
        val state: StateFlow<OfflineMapsState> = _state.asStateFlow()

        init {
            viewModelScope.launch {
                // The first emission turns isLoading false for good, and each later emission
                // replaces the whole regions list. Collection lasts until viewModelScope is
                // cancelled.
                offlineMapRegionRepository.getAllRegions().collect { regions -> _state.update { it.copy(regions = regions, isLoading = false) } }
            }
        }

        /** Deletes the region and its MBTiles file. */
        fun deleteRegion(region: OfflineMapRegion) {
            viewModelScope.launch {
                _state.update { it.copy(isDeleting = true) }
                // A null path skips the file step. The boolean from delete is not checked, so the
                // repository row below is removed either way.
                region.mbtilesPath?.let { File(it).delete() }
                offlineMapRegionRepository.deleteRegion(region.id)
                // Dropping the region's entry keeps the results map from holding ids of regions
                // that no longer exist.
                _state.update { it.copy(isDeleting = false, updateCheckResults = it.updateCheckResults - region.id) }
            }
        }

        /** Compares the region's tile version with the one the tile server offers now. */
        fun checkForUpdates(region: OfflineMapRegion) {
            viewModelScope.launch {
                // Writing Checking first lets the UI show progress for this one region while the
                // network fetch runs. Other regions' results are left as they are.
                setResult(region.id, UpdateCheckResult.Checking)
                // first() reads the server URL once, at call time, so a later change of URL does
                // not affect a check already running.
                val current = TileDownloadManager.fetchCurrentTileVersion(context.mapTileServerUrlFlow.first())
                setResult(
                    region.id,
                    when {
                        // The branches run in order: a null fetch result becomes Error before any
                        // comparison. With tileVersion "A", a fetched "A" gives UpToDate and a
                        // fetched "B" gives UpdateAvailable("B").
                        current == null -> UpdateCheckResult.Error
                        current == region.tileVersion -> UpdateCheckResult.UpToDate
                        else -> UpdateCheckResult.UpdateAvailable(current)
                    },
                )
            }
        }

        fun setDefaultRegion(regionId: Long) {
            viewModelScope.launch { offlineMapRegionRepository.setDefaultRegion(regionId) }
        }

        fun clearDefaultRegion() {
            viewModelScope.launch { offlineMapRegionRepository.clearDefaultRegion() }
        }

        // Adding the pair replaces any earlier result for the same id, so each region keeps only
        // its latest result.
        private fun setResult(
            regionId: Long,
            result: UpdateCheckResult,
        ) = _state.update { it.copy(updateCheckResults = it.updateCheckResults + (regionId to result)) }
    }

/**
 * isLoading starts true and stays so until the repository's first emission arrives.
 */
data class OfflineMapsState(
    val regions: List<OfflineMapRegion> = emptyList(),
    val isLoading: Boolean = true,
    val isDeleting: Boolean = false,
    val updateCheckResults: Map<Long, UpdateCheckResult> = emptyMap(),
)

/** What checking a region for newer tiles found. */
sealed class UpdateCheckResult {
    object Checking : UpdateCheckResult()

    object UpToDate : UpdateCheckResult()

    data class UpdateAvailable(
        val latestVersion: String,
    ) : UpdateCheckResult()

    /** The tile server could not be asked. */
    object Error : UpdateCheckResult()
}
