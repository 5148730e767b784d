/*
 * Persists and queries chat messages per local identity. Every query filters on identityHash, so a
 * message is addressed by its id together with the identity. Conversation reads stream as a Flow,
 * oldest first, while insertion, single-message lookup, deletion and field updates are suspend
 * calls.
 */
package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.db.entity.MessageEntity

@Dao
interface MessageDao {
    /**
     * Deletes only when id, conversation and identity all match. With a mismatched
     * conversationHash the row stays in place.
     */
    @Query("DELETE FROM messages WHERE id = :messageId AND conversationHash = :conversationHash AND identityHash = :identityHash")
    suspend fun deleteMessage(
        messageId: String,
        conversationHash: String,
        identityHash: String,
    )

    /** A message already stored (same id and identity) is kept as it is. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertMessage(message: MessageEntity)

    /**
     * Sorted by timestamp ascending, so the newest message comes last.
     */
    @Query("SELECT * FROM messages WHERE conversationHash = :conversationHash AND identityHash = :identityHash ORDER BY timestamp ASC")
    fun getMessagesForConversation(
        conversationHash: String,
        identityHash: String,
    ): Flow<List<MessageEntity>>

    /**
     * Matches on id and identity, not conversation. LIMIT 1 gives null when nothing matches.
     */
    @Query("SELECT * FROM messages WHERE id = :messageId AND identityHash = :identityHash LIMIT 1")
    suspend fun getMessageById(
        messageId: String,
        identityHash: String,
    ): MessageEntity?

    @Query("UPDATE messages SET reactionsJson = :reactionsJson WHERE id = :messageId AND identityHash = :identityHash")
    suspend fun updateMessageReactions(
        messageId: String,
        identityHash: String,
        reactionsJson: String,
    )

    /**
     * Writes the status text exactly as passed. An unknown id changes no row.
     */
    @Query("UPDATE messages SET status = :status WHERE id = :messageId AND identityHash = :identityHash")
    suspend fun updateMessageStatus(
        messageId: String,
        identityHash: String,
        status: String,
    )
}
