package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface CallHistoryDeletionDao {
    /** Marks every call of the identity as deleted, so the history no longer shows it. */
    @Query(
        "INSERT OR REPLACE INTO call_history_deletions (callAttemptId, localIdentityHash, deletedAt) " +
            "SELECT callAttemptId, localIdentityHash, :deletedAt FROM call_history WHERE localIdentityHash = :identityHash",
    )
    suspend fun markAllDeleted(
        identityHash: String,
        deletedAt: Long,
    )

    /** Marks one call as deleted. */
    @Query(
        "INSERT OR REPLACE INTO call_history_deletions (callAttemptId, localIdentityHash, deletedAt) " +
            "SELECT callAttemptId, localIdentityHash, :deletedAt FROM call_history WHERE callAttemptId = :callAttemptId",
    )
    suspend fun markDeleted(
        callAttemptId: String,
        deletedAt: Long,
    )
}
