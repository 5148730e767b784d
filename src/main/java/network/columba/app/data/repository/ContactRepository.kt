package network.columba.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.db.dao.AnnounceDao
import network.columba.app.data.db.dao.ContactDao
import network.columba.app.data.db.dao.LocalIdentityDao

@Singleton
class ContactRepository
    @Inject
    constructor(
        private val contactDao: ContactDao,
        private val localIdentityDao: LocalIdentityDao,
        private val announceDao: AnnounceDao,
    )
