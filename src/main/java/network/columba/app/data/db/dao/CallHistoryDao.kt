/*
 * Declares the call log per local identity. A call is inserted once per callAttemptId and then
 * updated as it connects and ends, while the listing hides calls recorded in
 * call_history_deletions.
 */
package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.db.entity.CallHistoryEntity

@Dao
interface CallHistoryDao {
    /** The identity's calls that were not cleared, newest first. */
    @Query(
        "SELECT * FROM call_history WHERE localIdentityHash = :identityHash AND callAttemptId NOT IN " +
            "(SELECT callAttemptId FROM call_history_deletions) ORDER BY attemptedAt DESC",
    )
    fun observeCallHistory(identityHash: String): Flow<List<CallHistoryEntity>>

    /**
     * If the row conflicts with a stored one, the insert is skipped silently, so repeating it
     * cannot overwrite a call that was already updated.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertCall(call: CallHistoryEntity)

    @Query("UPDATE call_history SET endedAt = :endedAt, outcome = :outcome WHERE callAttemptId = :callAttemptId")
    suspend fun markEnded(
        callAttemptId: String,
        endedAt: Long,
        outcome: String,
    )

    @Query("UPDATE call_history SET connectedAt = :connectedAt WHERE callAttemptId = :callAttemptId")
    suspend fun markConnected(
        callAttemptId: String,
        connectedAt: Long,
    )

    /**
     * Emits null until a row with this id exists.
     */
    @Query("SELECT * FROM call_history WHERE callAttemptId = :callAttemptId")
    fun observeCall(callAttemptId: String): Flow<CallHistoryEntity?>
}
