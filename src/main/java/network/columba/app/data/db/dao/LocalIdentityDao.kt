/*
 * Manages local identities: lookup by hash, insertion, renaming, swapping encrypted key data,
 * deletion and marking one identity active. Switching identities takes two calls in order,
 * deactivateAllIdentities then setActiveIdentity, because setActiveIdentity raises one row's flag
 * without clearing the others. The two run as separate statements unless a caller wraps them in a
 * transaction.
 */
package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.db.entity.LocalIdentityEntity

@Dao
interface LocalIdentityDao {
    /**
     * Returns null when no row is active. If more than one row carries the flag, the query does
     * not fix which one comes back.
     */
    @Query("SELECT * FROM local_identities WHERE isActive = 1 LIMIT 1")
    suspend fun getActiveIdentitySync(): LocalIdentityEntity?

    @Query("SELECT * FROM local_identities WHERE identityHash = :identityHash")
    suspend fun getIdentity(identityHash: String): LocalIdentityEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertIdentity(identity: LocalIdentityEntity)

    /**
     * Has no WHERE clause, so it clears the flag on every row.
     */
    @Query("UPDATE local_identities SET isActive = 0")
    suspend fun deactivateAllIdentities()

    /**
     * Also stamps lastUsedTimestamp on the same row. An unknown hash updates nothing.
     */
    @Query("UPDATE local_identities SET isActive = 1, lastUsedTimestamp = :timestamp WHERE identityHash = :identityHash")
    suspend fun setActiveIdentity(
        identityHash: String,
        timestamp: Long,
    )

    /**
     * Flow counterpart of getActiveIdentitySync; it emits again after writes to the table.
     */
    @Query("SELECT * FROM local_identities WHERE isActive = 1 LIMIT 1")
    fun getActiveIdentity(): Flow<LocalIdentityEntity?>

    /**
     * Oldest-created identity first.
     */
    @Query("SELECT * FROM local_identities ORDER BY createdTimestamp")
    fun getAllIdentities(): Flow<List<LocalIdentityEntity>>

    @Query("DELETE FROM local_identities WHERE identityHash = :identityHash")
    suspend fun deleteIdentity(identityHash: String)

    @Query("UPDATE local_identities SET displayName = :displayName WHERE identityHash = :identityHash")
    suspend fun updateDisplayName(
        identityHash: String,
        displayName: String,
    )

    @Query("UPDATE local_identities SET encryptedKeyData = :encryptedKeyData, keyEncryptionVersion = :keyEncryptionVersion WHERE identityHash = :identityHash")
    suspend fun updateEncryptedKey(
        identityHash: String,
        encryptedKeyData: ByteArray,
        keyEncryptionVersion: Int,
    )
}
