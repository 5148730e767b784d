package network.columba.app.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One call attempt of a local identity; times in milliseconds, [endedAt] null while the call goes on.
 */
@Entity(tableName = "call_history")
data class CallHistoryEntity(
    @PrimaryKey val callAttemptId: String,
    val localIdentityHash: String,
    val remoteIdentityHash: String,
    val direction: String,
    val peerDisplayNameSnapshot: String?,
    val codecProfileCode: Int?,
    val attemptedAt: Long,
    val ringingAt: Long? = null,
    val connectedAt: Long? = null,
    val endedAt: Long? = null,
    val outcome: String? = null,
    val inferredEnding: Boolean = false,
    val failureReason: String? = null,
    val serviceInstanceId: String,
)
