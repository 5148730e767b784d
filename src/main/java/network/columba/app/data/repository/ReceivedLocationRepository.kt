/*
 * Singleton that passes a sender's hash to the received-location DAO and returns its latest row
 * unchanged, with no mapping or caching in between.
 */
package network.columba.app.data.repository

import javax.inject.Inject
import network.columba.app.data.db.entity.ReceivedLocationEntity
import javax.inject.Singleton
import network.columba.app.data.db.dao.ReceivedLocationDao

@Singleton
class ReceivedLocationRepository
    @Inject
    constructor(
        private val receivedLocationDao: ReceivedLocationDao,
    ) {
        /** The newest location that [senderHash] shared, or null. */
        suspend fun getLatestLocation(senderHash: String): ReceivedLocationEntity? =
            receivedLocationDao.getLatestLocationForSender(senderHash)
    }
