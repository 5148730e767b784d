package network.columba.app.data.repository

import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import network.columba.app.data.crypto.IdentityKeyEncryptor
import network.columba.app.data.crypto.IdentityKeyMigrator
import network.columba.app.data.crypto.IdentityKeyProvider
import network.columba.app.data.db.ColumbaDatabase
import network.columba.app.data.db.dao.LocalIdentityDao
import network.columba.app.data.db.entity.LocalIdentityEntity

/**
 * The user's own identities; at most one of them is active.
 */
@Singleton
class IdentityRepository
    @Inject
    constructor(
        private val identityDao: LocalIdentityDao,
        private val database: ColumbaDatabase,
        @ApplicationContext private val context: Context,
        private val ioDispatcher: CoroutineDispatcher,
        private val encryptor: IdentityKeyEncryptor,
        private val keyMigrator: IdentityKeyMigrator,
        private val keyProvider: IdentityKeyProvider,
    ) {
        suspend fun getActiveIdentitySync(): LocalIdentityEntity? = identityDao.getActiveIdentitySync()

        /**
         * Stores a new, inactive identity. Its private key, when given, is stored only encrypted
         * with the device key. Fails if the identity already exists.
         */
        suspend fun createIdentity(
            identityHash: String,
            displayName: String,
            destinationHash: String,
            filePath: String,
            privateKeyBytes: ByteArray?,
        ): Result<LocalIdentityEntity> =
            withContext(ioDispatcher) {
                try {
                    val now = System.currentTimeMillis()
                    val encryptedKey = privateKeyBytes?.let(encryptor::encryptWithDeviceKey)
                    val identity =
                        LocalIdentityEntity(
                            identityHash = identityHash,
                            displayName = displayName,
                            destinationHash = destinationHash,
                            filePath = filePath,
                            encryptedKeyData = encryptedKey,
                            keyEncryptionVersion = if (encryptedKey != null) IdentityKeyEncryptor.VERSION_DEVICE_KEY else 0,
                            createdTimestamp = now,
                            lastUsedTimestamp = now,
                            isActive = false,
                        )
                    identityDao.insertIdentity(identity)
                    Result.success(identity)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to create identity ${identityHash.take(8)}", e)
                    Result.failure(e)
                }
            }

        val allIdentities: Flow<List<LocalIdentityEntity>> = identityDao.getAllIdentities()

        val activeIdentity: Flow<LocalIdentityEntity?> = identityDao.getActiveIdentity()

        suspend fun deleteIdentity(identityHash: String) = withContext(ioDispatcher) { identityDao.deleteIdentity(identityHash) }

        suspend fun renameIdentity(
            identityHash: String,
            displayName: String,
        ) = withContext(ioDispatcher) { identityDao.updateDisplayName(identityHash, displayName) }

        /** Stores the identity's private key again, encrypted with this device's key. */
        suspend fun rewrapIdentityKey(
            identityHash: String,
            privateKeyBytes: ByteArray,
        ) = withContext(ioDispatcher) {
            identityDao.updateEncryptedKey(identityHash, encryptor.encryptWithDeviceKey(privateKeyBytes), IdentityKeyEncryptor.VERSION_DEVICE_KEY)
        }

        /** Leaves no identity active, so the stack next starts with a new one. */
        suspend fun deactivateAllIdentities() = withContext(ioDispatcher) { identityDao.deactivateAllIdentities() }

        /** Makes the identity the only active one, in one transaction. */
        suspend fun switchActiveIdentity(identityHash: String) {
            database.withTransaction {
                identityDao.deactivateAllIdentities()
                identityDao.setActiveIdentity(identityHash, System.currentTimeMillis())
            }
        }

        /**
         * Called when the service's default identity lacks a hash (the caller records it itself
         * when both are known): without both hashes there is nothing to record.
         */
        suspend fun migrateDefaultIdentityIfNeeded(
            defaultIdentityHash: String?,
            defaultDestinationHash: String?,
        ) {
            Log.w(TAG, "Default identity unknown, nothing to migrate")
        }

        private companion object {
            const val TAG = "IdentityRepository"
        }
    }
