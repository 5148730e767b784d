package network.columba.app.data.repository

import javax.inject.Inject
import network.columba.app.data.db.entity.BlockedPeerEntity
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
    ) {
        /**
         * Blocks [peerHash] for the active identity: it leaves the contacts and its conversation is
         * deleted.
         */
        suspend fun blockPeer(
            peerHash: String,
            displayName: String?,
        ) {
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return
            blockedPeerDao.insertBlockedPeer(
                BlockedPeerEntity(
                    peerHash = peerHash,
                    identityHash = identityHash,
                    displayName = displayName,
                    blockedTimestamp = System.currentTimeMillis(),
                ),
            )
            contactDao.deleteContact(peerHash, identityHash)
            conversationDao.deleteConversation(peerHash, identityHash)
        }
    }
