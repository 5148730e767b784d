package network.columba.app.data.crypto

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.db.dao.LocalIdentityDao

/**
 * Gives out identities' private keys, decrypted from their stored form.
 */
@Singleton
class IdentityKeyProvider
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        private val localIdentityDao: LocalIdentityDao,
        private val encryptor: IdentityKeyEncryptor,
    ) {
        /**
         * The identity's private key, or null when the identity is unknown or has no key stored
         * under the device key.
         */
        suspend fun getDecryptedKey(identityHash: String): ByteArray? {
            val identity = localIdentityDao.getIdentity(identityHash) ?: return null
            val encrypted = identity.encryptedKeyData ?: return null
            if (identity.keyEncryptionVersion != IdentityKeyEncryptor.VERSION_DEVICE_KEY) return null
            return encryptor.decryptWithDeviceKey(encrypted)
        }

        /** Whether the active identity has a stored key that can't be decrypted on this device. */
        suspend fun isActiveKeyUndecryptable(): Boolean {
            val active = localIdentityDao.getActiveIdentitySync() ?: return false
            if (active.encryptedKeyData == null) return false
            return runCatching { getDecryptedKey(active.identityHash) }.getOrNull() == null
        }
    }
