package network.columba.app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import network.columba.app.data.repository.OfflineMapRegionRepository
import network.columba.app.map.MapLibreOfflineManager

class OfflineMapsViewModel
    @Inject
    constructor(
        @ApplicationContext context: Context,
        offlineMapRegionRepository: OfflineMapRegionRepository,
        mapLibreOfflineManager: MapLibreOfflineManager,
    ) : ViewModel()
