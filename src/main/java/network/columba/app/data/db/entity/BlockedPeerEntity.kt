package network.columba.app.data.db.entity

import androidx.room.Entity

/**
 * A peer that one local identity has blocked.
 */
@Entity(tableName = "blocked_peers", primaryKeys = ["peerHash", "identityHash"])
data class BlockedPeerEntity(
    val peerHash: String,
    val identityHash: String,
    val peerIdentityHash: String? = null,
    val displayName: String? = null,
    val blockedTimestamp: Long,
    val isBlackholeEnabled: Boolean = false,
    val routingAspect: String? = null,
)
