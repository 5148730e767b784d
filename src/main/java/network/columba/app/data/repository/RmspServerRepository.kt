/*
 * Singleton over the RMSP server DAO. serverCount is a getter, so each read asks the DAO for a
 * fresh Flow.
 */
package network.columba.app.data.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import javax.inject.Singleton
import network.columba.app.data.db.dao.RmspServerDao

@Singleton
class RmspServerRepository
    @Inject
    constructor(
        private val rmspServerDao: RmspServerDao,
    ) {
        /** How many RMSP map servers are known. */
        val serverCount: Flow<Int> get() = rmspServerDao.getServerCount()
    }
