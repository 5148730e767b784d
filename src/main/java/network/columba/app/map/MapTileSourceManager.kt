package network.columba.app.map

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.repository.OfflineMapRegionRepository
import network.columba.app.data.repository.RmspServerRepository
import network.columba.app.repository.SettingsRepository

@Singleton
class MapTileSourceManager
    @Inject
    constructor(
        @ApplicationContext context: Context,
        offlineMapRegionRepository: OfflineMapRegionRepository,
        rmspServerRepository: RmspServerRepository,
        settingsRepository: SettingsRepository,
    )
