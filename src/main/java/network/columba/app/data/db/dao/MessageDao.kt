package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface MessageDao {
    @Query("DELETE FROM messages WHERE id = :messageId AND conversationHash = :conversationHash AND identityHash = :identityHash")
    suspend fun deleteMessage(
        messageId: String,
        conversationHash: String,
        identityHash: String,
    )
}
