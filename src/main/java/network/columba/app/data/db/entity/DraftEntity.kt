package network.columba.app.data.db.entity

import androidx.room.Entity

/**
 * Unsent message text, one per conversation and local identity.
 */
@Entity(tableName = "drafts", primaryKeys = ["conversationHash", "identityHash"])
data class DraftEntity(
    val conversationHash: String,
    val identityHash: String,
    val content: String,
    val updatedTimestamp: Long,
)
