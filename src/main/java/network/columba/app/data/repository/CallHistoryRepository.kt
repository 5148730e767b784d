package network.columba.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.db.dao.CallHistoryDao
import network.columba.app.data.db.dao.CallHistoryDeletionDao
import network.columba.app.data.db.dao.LocalIdentityDao
import network.columba.app.data.db.dao.PeerIconDao

@Singleton
class CallHistoryRepository
    @Inject
    constructor(
        private val callHistoryDao: CallHistoryDao,
        private val callHistoryDeletionDao: CallHistoryDeletionDao,
        private val localIdentityDao: LocalIdentityDao,
        private val peerIconDao: PeerIconDao,
    )
