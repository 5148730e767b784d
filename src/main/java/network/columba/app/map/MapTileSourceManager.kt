package network.columba.app.map

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import network.columba.app.data.repository.OfflineMapRegion
import network.columba.app.data.repository.OfflineMapRegionRepository
import network.columba.app.data.repository.RmspServerRepository
import network.columba.app.repository.SettingsRepository

@Singleton
class MapTileSourceManager
    @Inject
    constructor(
        @ApplicationContext context: Context,
        private val offlineMapRegionRepository: OfflineMapRegionRepository,
        private val rmspServerRepository: RmspServerRepository,
        private val settingsRepository: SettingsRepository,
    ) {
        /**
         * The map's source: the default offline region (else the newest complete one) when there is
         * one, otherwise the HTTP server while HTTP is allowed.
         */
        suspend fun getMapStyle(): MapStyleResult {
            val complete =
                offlineMapRegionRepository.getAllRegions().first().filter {
                    it.status == OfflineMapRegion.Status.COMPLETE && it.mbtilesPath != null
                }
            val region = complete.firstOrNull { it.isDefault } ?: complete.firstOrNull()
            return when {
                region != null -> MapStyleResult.Offline(region.name, region.mbtilesPath!!)
                settingsRepository.mapSourceHttpEnabled.first() -> MapStyleResult.Online(settingsRepository.mapTileServerUrlFlow.first())
                else -> MapStyleResult.Unavailable
            }
        }
    
        /** Whether a downloaded offline map region is complete and usable. */
        val hasOfflineMaps: Flow<Boolean> =
            offlineMapRegionRepository.getAllRegions().map { regions -> regions.any { it.status == OfflineMapRegion.Status.COMPLETE } }

        /** How many RMSP map servers are known. */
        val rmspServerCount: Flow<Int> get() = rmspServerRepository.serverCount
    }
