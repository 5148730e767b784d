package network.columba.app.data.repository

import javax.inject.Inject
import network.columba.app.data.db.entity.ContactEntity
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.ExperimentalCoroutinesApi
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
    ) {
        /** Whether [destinationHash] is a contact of the active identity. */
        @OptIn(ExperimentalCoroutinesApi::class)
        fun hasContactFlow(destinationHash: String): Flow<Boolean> =
            localIdentityDao.getActiveIdentity().flatMapLatest { identity ->
                identity?.let { contactDao.contactExistsFlow(destinationHash, it.identityHash) } ?: flowOf(false)
            }

        /** Saves the peer of a conversation as a contact of the active identity. */
        suspend fun addContactFromConversation(
            destinationHash: String,
            publicKey: ByteArray?,
        ) {
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return
            val now = System.currentTimeMillis()
            contactDao.insertContact(
                ContactEntity(
                    destinationHash = destinationHash,
                    identityHash = identityHash,
                    publicKey = publicKey,
                    addedTimestamp = now,
                    addedVia = "CONVERSATION",
                    lastInteractionTimestamp = now,
                ),
            )
        }

        suspend fun deleteContact(destinationHash: String) {
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return
            contactDao.deleteContact(destinationHash, identityHash)
        }

        /** The destination hash of the active identity's relay (propagation node), or null. */
        suspend fun getMyRelayHash(): String? {
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return null
            return contactDao.getMyRelayHash(identityHash)
        }
    }
