package network.columba.app.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A location that a peer ([senderHash]) shared; times in milliseconds.
 */
@Entity(tableName = "received_locations")
data class ReceivedLocationEntity(
    @PrimaryKey val id: String,
    val senderHash: String,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val timestamp: Long,
    val expiresAt: Long?,
    val receivedAt: Long,
    val approximateRadius: Int,
    val appearanceJson: String?,
)
