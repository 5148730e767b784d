package network.columba.app.data.db.entity

import androidx.room.Entity

/**
 * One message of a conversation ([conversationHash] is the peer's hash), kept per local identity.
 */
@Entity(tableName = "messages", primaryKeys = ["id", "identityHash"])
data class MessageEntity(
    val id: String,
    val conversationHash: String,
    val identityHash: String,
    val content: String,
    val timestamp: Long,
    val isFromMe: Boolean,
    val status: String,
    val isRead: Boolean,
    val fieldsJson: String? = null,
    val reactionsJson: String? = null,
    val deliveryMethod: String? = null,
    val errorMessage: String? = null,
    val replyToMessageId: String? = null,
    val receivedHopCount: Int? = null,
    val receivedInterface: String? = null,
    val receivedRssi: Int? = null,
    val receivedSnr: Float? = null,
    val receivedAt: Long? = null,
    val sentInterface: String? = null,
    val signatureVerified: Boolean? = null,
)
