package network.columba.app.data.db.entity

import androidx.room.Entity

/**
 * A conversation with one peer, seen from one local identity.
 */
@Entity(tableName = "conversations", primaryKeys = ["peerHash", "identityHash"])
data class ConversationEntity(
    val peerHash: String,
    val identityHash: String,
    val peerName: String,
    val peerPublicKey: ByteArray? = null,
    val lastMessage: String,
    val lastMessageTimestamp: Long,
    val unreadCount: Int,
    val lastSeenTimestamp: Long,
)
