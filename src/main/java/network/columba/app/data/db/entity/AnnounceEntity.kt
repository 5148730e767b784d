package network.columba.app.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The latest announce heard from a destination; [nodeType] is a NodeType name, [aspect] the
 * destination's app name and aspects.
 */
@Entity(tableName = "announces")
data class AnnounceEntity(
    @PrimaryKey val destinationHash: String,
    val peerName: String,
    val publicKey: ByteArray,
    val appData: ByteArray?,
    val hops: Int,
    val lastSeenTimestamp: Long,
    val nodeType: String,
    val receivingInterface: String?,
    val receivingInterfaceType: String?,
    val aspect: String?,
    val isFavorite: Boolean = false,
    val favoritedTimestamp: Long? = null,
    val stampCost: Int? = null,
    val stampCostFlexibility: Int? = null,
    val peeringCost: Int? = null,
    val propagationTransferLimitKb: Int? = null,
    val computedIdentityHash: String?,
)
