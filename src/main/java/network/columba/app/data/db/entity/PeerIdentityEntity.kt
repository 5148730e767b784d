package network.columba.app.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A peer's public key, as last learned from the network.
 */
@Entity(tableName = "peer_identities")
data class PeerIdentityEntity(
    @PrimaryKey val peerHash: String,
    val publicKey: ByteArray,
    val lastSeenTimestamp: Long,
)
