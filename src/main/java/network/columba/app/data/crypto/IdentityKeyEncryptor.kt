package network.columba.app.data.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Encrypts identity private keys with a device key (AES-256-GCM) kept in the Android Keystore.
 * The stored form is the 12-byte IV followed by the ciphertext and tag.
 */
@Singleton
class IdentityKeyEncryptor
    @Inject
    constructor() {
        fun encryptWithDeviceKey(plain: ByteArray): ByteArray {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, deviceKey())
            return cipher.iv + cipher.doFinal(plain)
        }

        /** Throws if [data] was not made by [encryptWithDeviceKey] with this device's key. */
        fun decryptWithDeviceKey(data: ByteArray): ByteArray {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, deviceKey(), GCMParameterSpec(TAG_BITS, data, 0, IV_SIZE))
            return cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE)
        }

        // Password encryption (data migration bundles): AES-256-GCM under a PBKDF2 key; the stored
        // form is the salt, the IV, then the ciphertext and tag.
        fun encryptWithPassword(
            plain: ByteArray,
            password: CharArray,
        ): ByteArray {
            val salt = ByteArray(SALT_SIZE).also { SecureRandom().nextBytes(it) }
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, passwordKey(password, salt))
            return salt + cipher.iv + cipher.doFinal(plain)
        }

        /** Throws if [data] was not made by [encryptWithPassword] with this [password]. */
        fun decryptWithPassword(
            data: ByteArray,
            password: CharArray,
        ): ByteArray {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, passwordKey(password, data.copyOf(SALT_SIZE)), GCMParameterSpec(TAG_BITS, data, SALT_SIZE, IV_SIZE))
            return cipher.doFinal(data, SALT_SIZE + IV_SIZE, data.size - SALT_SIZE - IV_SIZE)
        }

        private fun passwordKey(
            password: CharArray,
            salt: ByteArray,
        ): SecretKey {
            val spec = PBEKeySpec(password, salt, PBKDF2_ITERATIONS, 256)
            val bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
            spec.clearPassword()
            return SecretKeySpec(bytes, KeyProperties.KEY_ALGORITHM_AES)
        }

        @Synchronized
        private fun deviceKey(): SecretKey {
            val keyStore =
                try {
                    KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
                } catch (e: KeyStoreException) {
                    // A host without the Android Keystore gets a key that lives only as long as
                    // this process.
                    return softwareKey ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES)
                        .apply { init(256) }
                        .generateKey()
                        .also {
                            Log.w(TAG, "Android Keystore unavailable, using a process-only key", e)
                            softwareKey = it
                        }
                }
            (keyStore.getKey(KEY_ALIAS, null) as? SecretKey)?.let { return it }
            val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
            generator.init(
                KeyGenParameterSpec
                    .Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build(),
            )
            return generator.generateKey()
        }

        companion object {
            /** `keyEncryptionVersion` of a key encrypted with the device key. */
            const val VERSION_DEVICE_KEY = 1

            private const val TAG = "IdentityKeyEncryptor"
            private const val ANDROID_KEYSTORE = "AndroidKeyStore"
            private const val KEY_ALIAS = "identity_key_encryption"
            private const val TRANSFORMATION = "AES/GCM/NoPadding"
            private const val IV_SIZE = 12
            private const val TAG_BITS = 128
            private const val SALT_SIZE = 16
            private const val PBKDF2_ITERATIONS = 120_000

            /** The process's key where the Android Keystore is unavailable, shared by every start in it. */
            private var softwareKey: SecretKey? = null
        }
    }
