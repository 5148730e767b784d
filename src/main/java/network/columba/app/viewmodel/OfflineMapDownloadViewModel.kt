package network.columba.app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import network.columba.app.data.repository.OfflineMapRegionRepository
import network.columba.app.map.MapLibreOfflineManager
import network.columba.app.map.MapTileSourceManager
import network.columba.app.repository.SettingsRepository

class OfflineMapDownloadViewModel
    @Inject
    constructor(
        @ApplicationContext context: Context,
        offlineMapRegionRepository: OfflineMapRegionRepository,
        mapLibreOfflineManager: MapLibreOfflineManager,
        mapTileSourceManager: MapTileSourceManager,
        settingsRepository: SettingsRepository,
        ioDispatcher: CoroutineDispatcher,
    ) : ViewModel()
