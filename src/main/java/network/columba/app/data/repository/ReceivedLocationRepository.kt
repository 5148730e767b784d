package network.columba.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.db.dao.ReceivedLocationDao

@Singleton
class ReceivedLocationRepository
    @Inject
    constructor(
        private val receivedLocationDao: ReceivedLocationDao,
    )
