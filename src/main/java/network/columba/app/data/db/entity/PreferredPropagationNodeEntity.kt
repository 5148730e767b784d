package network.columba.app.data.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A relay (propagation node) on the user's ordered list; a lower [priority] comes first.
 * [networkRestriction] names the transport on which it may be used. The last sync failure with it
 * is kept with its code, explanation and time.
 */
@Entity(
    tableName = "preferred_propagation_nodes",
    indices = [Index(value = ["destinationHash"], unique = true), Index(value = ["priority"])],
)
data class PreferredPropagationNodeEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val destinationHash: String,
    val priority: Int,
    val networkRestriction: String,
    val enabled: Boolean = true,
    val displayName: String? = null,
    val publicKey: String? = null,
    val lastFailureCode: Int? = null,
    val lastFailureExplanation: String? = null,
    val lastFailureAt: Long? = null,
)
