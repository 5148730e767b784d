/*
 * Keeps one summary row per peer and local identity, holding the last message, its time, an unread
 * counter and the peer's name. getAllConversations is a Flow ordered newest first. The suspend
 * updates change one row in place, so insertConversation must create the row before
 * updateLastMessage or markAsRead can affect it. updatePeerName and getConversationPeerNames
 * ignore identity and cover every conversation.
 */
package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.db.entity.ConversationEntity
import network.columba.app.data.model.ConversationPeerNameLookup

@Dao
interface ConversationDao {
    /**
     * Newest first by lastMessageTimestamp. The list re-emits whenever conversations changes.
     */
    @Query("SELECT * FROM conversations WHERE identityHash = :identityHash ORDER BY lastMessageTimestamp DESC")
    fun getAllConversations(identityHash: String): Flow<List<ConversationEntity>>

    @Query("SELECT * FROM conversations WHERE peerHash = :peerHash AND identityHash = :identityHash")
    suspend fun getConversation(
        peerHash: String,
        identityHash: String,
    ): ConversationEntity?

    /** Ignores an existing row: a REPLACE would cascade-delete the conversation's messages. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertConversation(conversation: ConversationEntity)

    /**
     * Adds unreadIncrement to the stored count instead of setting it. For example, a count of 2
     * with an increment of 1 becomes 3, and with an increment of 0 it stays 2. A missing row is
     * not created, so nothing is recorded until insertConversation has run.
     */
    @Query(
        "UPDATE conversations SET lastMessage = :lastMessage, lastMessageTimestamp = :timestamp, " +
            "unreadCount = unreadCount + :unreadIncrement WHERE peerHash = :peerHash AND identityHash = :identityHash",
    )
    suspend fun updateLastMessage(
        peerHash: String,
        identityHash: String,
        lastMessage: String,
        timestamp: Long,
        unreadIncrement: Int,
    )

    /**
     * Matches on peerHash alone, so every identity's conversation with this peer is renamed.
     */
    @Query("UPDATE conversations SET peerName = :peerName WHERE peerHash = :peerHash")
    suspend fun updatePeerName(
        peerHash: String,
        peerName: String,
    )

    /**
     * Resets only the counter. The last message and the timestamps are left as they are.
     */
    @Query("UPDATE conversations SET unreadCount = 0 WHERE peerHash = :peerHash AND identityHash = :identityHash")
    suspend fun markAsRead(
        peerHash: String,
        identityHash: String,
    )

    @Query("DELETE FROM conversations WHERE peerHash = :peerHash AND identityHash = :identityHash")
    suspend fun deleteConversation(
        peerHash: String,
        identityHash: String,
    )

    /**
     * Not filtered by identity, so a peer shared by several identities appears once per
     * conversation row.
     */
    @Query("SELECT peerHash, peerName FROM conversations")
    fun getConversationPeerNames(): Flow<List<ConversationPeerNameLookup>>
}
