package network.columba.app.data.db.entity

import androidx.room.Entity

/**
 * A saved contact of one local identity. [status] holds a [ContactStatus] name.
 */
@Entity(tableName = "contacts", primaryKeys = ["destinationHash", "identityHash"])
data class ContactEntity(
    val destinationHash: String,
    val identityHash: String,
    val publicKey: ByteArray?,
    val customNickname: String? = null,
    val notes: String? = null,
    val tags: String? = null,
    val addedTimestamp: Long,
    val addedVia: String,
    val lastInteractionTimestamp: Long,
    val isPinned: Boolean = false,
    val status: String = ContactStatus.ACTIVE.name,
    val isMyRelay: Boolean = false,
)
