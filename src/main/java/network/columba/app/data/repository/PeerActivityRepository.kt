/*
 * Singleton that holds the injected peer activity DAO and declares no methods of its own.
 */
package network.columba.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.db.dao.PeerActivityDao

@Singleton
class PeerActivityRepository
    @Inject
    constructor(
        private val peerActivityDao: PeerActivityDao,
    )
