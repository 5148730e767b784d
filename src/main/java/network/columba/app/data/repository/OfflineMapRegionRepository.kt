package network.columba.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.db.dao.OfflineMapRegionDao

@Singleton
class OfflineMapRegionRepository
    @Inject
    constructor(
        private val offlineMapRegionDao: OfflineMapRegionDao,
    )
