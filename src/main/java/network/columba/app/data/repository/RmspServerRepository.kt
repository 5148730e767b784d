package network.columba.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.db.dao.RmspServerDao

@Singleton
class RmspServerRepository
    @Inject
    constructor(
        private val rmspServerDao: RmspServerDao,
    )
