package network.columba.app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.data.db.dao.AnnounceDao
import network.columba.app.data.db.dao.ConversationDao
import network.columba.app.data.db.dao.InterfaceFirstSeenDao
import network.columba.app.data.db.dao.ReceivedLocationDao
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.OfflineMapRegionRepository
import network.columba.app.map.MapTileSourceManager
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.service.LocationSharingManager
import network.columba.app.service.TelemetryCollectorManager

class MapViewModel
    @Inject
    constructor(
        savedStateHandle: SavedStateHandle,
        contactRepository: ContactRepository,
        receivedLocationDao: ReceivedLocationDao,
        locationSharingManager: LocationSharingManager,
        announceDao: AnnounceDao,
        conversationDao: ConversationDao,
        settingsRepository: SettingsRepository,
        mapTileSourceManager: MapTileSourceManager,
        telemetryCollectorManager: TelemetryCollectorManager,
        offlineMapRegionRepository: OfflineMapRegionRepository,
        transportAdmin: RnsTransportAdmin,
        interfaceFirstSeenDao: InterfaceFirstSeenDao,
    ) : ViewModel()
