package network.columba.app.data.db.entity

import androidx.room.Entity

/** A location a peer shared with this node; [expiresAt] is null for a location without an end. */
@Entity(tableName = "received_locations", primaryKeys = ["id"])
data class ReceivedLocationEntity(
    val id: String,
    val senderHash: String,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Double,
    val timestamp: Long,
    val expiresAt: Long?,
    val receivedAt: Long,
    val approximateRadius: Int,
    val appearanceJson: String?,
)
