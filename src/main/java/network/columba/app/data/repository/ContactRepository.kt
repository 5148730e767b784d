package network.columba.app.data.repository

import javax.inject.Inject
import network.columba.app.data.db.entity.ContactEntity
import network.columba.app.data.db.entity.ContactStatus
import network.columba.app.data.model.EnrichedContact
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

        /** The contacts of the active identity, pinned ones first; empty while no identity is active. */
        @OptIn(ExperimentalCoroutinesApi::class)
        fun getEnrichedContacts(): Flow<List<EnrichedContact>> =
            localIdentityDao.getActiveIdentity().flatMapLatest { identity ->
                identity?.let { contactDao.getEnrichedContacts(it.identityHash) } ?: flowOf(emptyList())
            }

        suspend fun getContact(destinationHash: String): EnrichedContact? =
            activeIdentityHash()?.let { contactDao.getEnrichedContact(destinationHash, it) }

        /** Saves a contact for the active identity; [publicKey] is null while its identity is pending. */
        suspend fun addContact(
            destinationHash: String,
            publicKey: ByteArray?,
            nickname: String?,
            addedVia: String,
        ) {
            val identityHash = checkNotNull(activeIdentityHash()) { "No active identity" }
            val now = System.currentTimeMillis()
            val status = if (publicKey == null) ContactStatus.PENDING_IDENTITY else ContactStatus.ACTIVE
            contactDao.insertContact(
                ContactEntity(destinationHash, identityHash, publicKey, nickname, null, null, now, addedVia, now, false, status.name, false),
            )
        }

        suspend fun setPinned(
            destinationHash: String,
            isPinned: Boolean,
        ) {
            activeIdentityHash()?.let { contactDao.setPinned(destinationHash, it, isPinned) }
        }

        /** Sets the nickname; a blank one clears it, so the announced name shows again. */
        suspend fun updateNickname(
            destinationHash: String,
            nickname: String,
        ) {
            activeIdentityHash()?.let { contactDao.updateNickname(destinationHash, it, nickname.trim().ifBlank { null }) }
        }

        suspend fun getPendingContactHashes(): List<String> = contactDao.getDestinationHashesWithStatus(ContactStatus.PENDING_IDENTITY.name)

        /** Stores the identity the network made known for a pending contact and makes it active. */
        suspend fun resolveIdentity(
            destinationHash: String,
            publicKey: ByteArray,
        ) = contactDao.setIdentity(destinationHash, publicKey, ContactStatus.ACTIVE.name)

        /** Whether the identity [identityHash] (a caller's) owns a destination that is a contact of the active identity. */
        suspend fun isContactIdentity(identityHash: String): Boolean =
            announceDao.getAnnouncesForIdentity(identityHash).any { getContact(it.destinationHash) != null }

        private suspend fun activeIdentityHash(): String? = localIdentityDao.getActiveIdentitySync()?.identityHash

        /** The destination hash of the active identity's relay (propagation node), or null. */
        suspend fun getMyRelayHash(): String? {
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return null
            return contactDao.getMyRelayHash(identityHash)
        }

        // Relay (propagation node) of the active identity
        @OptIn(ExperimentalCoroutinesApi::class)
        fun getMyRelayHashFlow(): Flow<String?> =
            localIdentityDao.getActiveIdentity().flatMapLatest { identity ->
                identity?.let { contactDao.getMyRelayHashFlow(it.identityHash) } ?: flowOf(null)
            }

        /**
         * Makes [destinationHash] the active identity's relay, saving it as a contact first when it
         * isn't one; null leaves the identity with no relay.
         */
        suspend fun setMyRelay(
            destinationHash: String?,
            publicKey: ByteArray? = null,
            nickname: String? = null,
        ) {
            val identityHash = activeIdentityHash() ?: return
            if (destinationHash != null) addContact(destinationHash, publicKey, nickname, "RELAY")
            contactDao.setMyRelay(destinationHash, identityHash)
        }
    }
