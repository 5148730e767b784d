package network.columba.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.db.dao.ReceivedLocationDao
import network.columba.app.data.db.entity.ReceivedLocationEntity

@Singleton
class ReceivedLocationRepository
    @Inject
    constructor(
        private val receivedLocationDao: ReceivedLocationDao,
    ) {
        /** The newest location [senderHash] shared, or null if it never shared one. */
        suspend fun getLatestLocation(senderHash: String): ReceivedLocationEntity? = receivedLocationDao.getLatestLocation(senderHash)
    }
