package network.columba.app.data.db.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * A saved contact of a local identity. [status] holds a [ContactStatus] name; [publicKey] is null
 * while the peer's identity is not known yet.
 */
@Entity(
    tableName = "contacts",
    primaryKeys = ["destinationHash", "identityHash"],
    foreignKeys = [
        ForeignKey(
            entity = LocalIdentityEntity::class,
            parentColumns = ["identityHash"],
            childColumns = ["identityHash"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("identityHash"), Index("identityHash", "isPinned")],
)
data class ContactEntity(
    val destinationHash: String,
    val identityHash: String,
    val publicKey: ByteArray?,
    val customNickname: String?,
    val notes: String?,
    val tags: String?,
    val addedTimestamp: Long,
    val addedVia: String,
    val lastInteractionTimestamp: Long,
    val isPinned: Boolean,
    val status: String,
    val isMyRelay: Boolean,
)
