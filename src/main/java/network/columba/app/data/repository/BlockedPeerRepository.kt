package network.columba.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.db.dao.AnnounceDao
import network.columba.app.data.db.dao.BlockedPeerDao
import network.columba.app.data.db.dao.ContactDao
import network.columba.app.data.db.dao.ConversationDao
import network.columba.app.data.db.dao.LocalIdentityDao

@Singleton
class BlockedPeerRepository
    @Inject
    constructor(
        private val blockedPeerDao: BlockedPeerDao,
        private val localIdentityDao: LocalIdentityDao,
        private val announceDao: AnnounceDao,
        private val contactDao: ContactDao,
        private val conversationDao: ConversationDao,
    )
