/*
 * Keeps the active identity's block list in BlockedPeerDao, keyed by peer hash and identity hash.
 * Writes read the active identity once and do nothing when none is active. The flows follow the
 * active identity through flatMapLatest, so switching identity switches the list, and no identity
 * gives an empty one. isIdentityBlocked links a caller's identity to blocked destinations only
 * through the announces stored for that identity.
 */
package network.columba.app.data.repository

import javax.inject.Inject
import network.columba.app.data.db.entity.BlockedPeerEntity
import javax.inject.Singleton
import network.columba.app.data.db.dao.AnnounceDao
import network.columba.app.data.db.dao.BlockedPeerDao
import network.columba.app.data.db.dao.ContactDao
import network.columba.app.data.db.dao.ConversationDao
import network.columba.app.data.db.dao.LocalIdentityDao
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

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
         * hidden until it is unblocked.
         */
        suspend fun blockPeer(
            peerHash: String,
            displayName: String?,
        ) {
            // With no active identity, neither the block nor the contact deletion happens.
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return
            blockedPeerDao.insertBlockedPeer(
                BlockedPeerEntity(
                    peerHash = peerHash,
                    identityHash = identityHash,
                    displayName = displayName,
                    blockedTimestamp = System.currentTimeMillis(),
                ),
            )
            // Runs after the block is stored; unblockPeer does not add the contact back.
            contactDao.deleteContact(peerHash, identityHash)
        }

        /** The peers that the active identity has blocked, newest first. */
        @OptIn(ExperimentalCoroutinesApi::class)
        fun getBlockedPeers(): Flow<List<BlockedPeerEntity>> =
            localIdentityDao.getActiveIdentity().flatMapLatest { identity ->
                identity?.let { blockedPeerDao.getBlockedPeers(it.identityHash) } ?: flowOf(emptyList())
            }

        /** The hashes of the blocked peers, for hiding their conversations. */
        fun observeBlockedPeerHashes(): Flow<Set<String>> = getBlockedPeers().map { peers -> peers.map { it.peerHash }.toSet() }

        /** Whether the identity [identityHash] (a caller's) owns a destination that the active identity blocked. */
        suspend fun isIdentityBlocked(identityHash: String): Boolean {
            // first() takes the current set once; with no active identity it is empty and the
            // result is false.
            val blocked = observeBlockedPeerHashes().first()
            // Example: an identity whose stored announces are for destinations A and B, with B
            // blocked, gives true; an identity with no stored announce gives false.
            return announceDao.getAnnouncesForIdentity(identityHash).any { it.destinationHash in blocked }
        }

        suspend fun unblockPeer(peerHash: String) {
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return
            blockedPeerDao.deleteBlockedPeer(peerHash, identityHash)
        }
    }
