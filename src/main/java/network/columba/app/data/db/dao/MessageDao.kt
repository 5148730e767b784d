package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import network.columba.app.data.db.entity.MessageEntity

@Dao
interface MessageDao {
    @Query("DELETE FROM messages WHERE id = :messageId AND conversationHash = :conversationHash AND identityHash = :identityHash")
    suspend fun deleteMessage(
        messageId: String,
        conversationHash: String,
        identityHash: String,
    )

    /** A message already stored (same id and identity) is kept as it is. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertMessage(message: MessageEntity)
}
