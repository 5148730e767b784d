package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.db.entity.ContactEntity

@Dao
interface ContactDao {
    @Query("SELECT EXISTS(SELECT 1 FROM contacts WHERE destinationHash = :destinationHash AND identityHash = :identityHash)")
    fun contactExistsFlow(
        destinationHash: String,
        identityHash: String,
    ): Flow<Boolean>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertContact(contact: ContactEntity)

    @Query("DELETE FROM contacts WHERE destinationHash = :destinationHash AND identityHash = :identityHash")
    suspend fun deleteContact(
        destinationHash: String,
        identityHash: String,
    )

    @Query("SELECT destinationHash FROM contacts WHERE identityHash = :identityHash AND isMyRelay = 1 LIMIT 1")
    suspend fun getMyRelayHash(identityHash: String): String?
}
