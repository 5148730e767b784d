/*
 * Stores and checks one administrator password in an AtomicFile under the app's no-backup
 * directory. The file holds a random salt followed by a PBKDF2-HMAC-SHA256 hash of the password.
 * With creating set, authenticate writes this record once and refuses if it already exists.
 * Otherwise it reads the record back, re-derives the hash with the stored salt and compares.
 */
package network.columba.app.ui.screens.settings

import android.content.Context
import android.util.AtomicFile
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

internal class AdministratorPassword(context: Context) {
    private val credentials = AtomicFile(File(context.noBackupFilesDir, "administrator-password"))

    fun exists(): Boolean = credentials.baseFile.exists()

    fun authenticate(
        password: String,
        creating: Boolean,
    ): Boolean {
        // Empty passwords and passwords over 128 characters fail in both modes before any file
        // access or key derivation.
        if (password.isEmpty() || password.length > 128) return false
        if (!creating) {
            // Stored record: salt followed by the derived hash
            val stored = credentials.readFully()
            // A record of any other length than 16 + 32 = 48 bytes throws IllegalStateException
            // rather than returning false.
            check(stored.size == SALT_BYTES + HASH_BYTES) { "Invalid administrator password record" }
            val salt = stored.copyOfRange(0, SALT_BYTES)
            val hash = stored.copyOfRange(SALT_BYTES, stored.size)
            return MessageDigest.isEqual(hash, derive(password, salt))
        }
        // A new password needs at least 8 characters, and an existing record is never overwritten.
        if (password.length < 8 || exists()) return false
        val salt = ByteArray(SALT_BYTES).also { SecureRandom().nextBytes(it) }
        val record = salt + derive(password, salt)
        // Using startWrite, finishWrite and failWrite means a failed write leaves any previous
        // file intact.
        val output = credentials.startWrite()
        try {
            output.write(record)
            credentials.finishWrite(output)
        } catch (error: Exception) {
            credentials.failWrite(output)
            throw error
        }
        return true
    }

    private fun derive(
        password: String,
        salt: ByteArray,
    ): ByteArray {
        val chars = password.toCharArray()
        // 600,000 iterations, with a key length of 32 × 8 = 256 bits, so the output matches
        // HASH_BYTES.
        val spec = PBEKeySpec(chars, salt, 600_000, HASH_BYTES * 8)
        return try {
            SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        } finally {
            // Wipes both the spec's copy and the local char array, even if derivation throws.
            spec.clearPassword()
            chars.fill('\u0000')
        }
    }

    private companion object {
        const val SALT_BYTES = 16
        const val HASH_BYTES = 32
    }
}
