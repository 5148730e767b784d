package network.columba.app.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One of the user's own identities. The private key is kept in [encryptedKeyData], encrypted as
 * [keyEncryptionVersion] says; [keyData] holds a plain key only until it has been migrated.
 */
@Entity(tableName = "local_identities")
data class LocalIdentityEntity(
    @PrimaryKey val identityHash: String,
    val displayName: String,
    val destinationHash: String,
    val filePath: String,
    val keyData: ByteArray? = null,
    val encryptedKeyData: ByteArray? = null,
    val keyEncryptionVersion: Int = 0,
    val passwordSalt: ByteArray? = null,
    val passwordVerificationHash: ByteArray? = null,
    val createdTimestamp: Long,
    val lastUsedTimestamp: Long,
    val isActive: Boolean,
    val iconName: String? = null,
    val iconForegroundColor: String? = null,
    val iconBackgroundColor: String? = null,
)
