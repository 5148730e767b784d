package network.columba.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.db.dao.AnnounceDao

@Singleton
class AnnounceRepository
    @Inject
    constructor(
        private val announceDao: AnnounceDao,
    )
