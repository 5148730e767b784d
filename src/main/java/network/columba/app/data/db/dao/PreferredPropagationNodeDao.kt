/*
 * Declares Room access to preferred_propagation_nodes. Reads come back ordered by ascending
 * priority, either as a Flow or once, and the table also has an insert, per-field updates and a
 * delete, all keyed by destinationHash except the insert.
 */
package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.db.entity.PreferredPropagationNodeEntity

@Dao
interface PreferredPropagationNodeDao {
    /**
     * The Flow emits again after any write to the table; getAllSync runs the same query a single
     * time.
     */
    @Query("SELECT * FROM preferred_propagation_nodes ORDER BY priority")
    fun getAll(): Flow<List<PreferredPropagationNodeEntity>>

    @Query("SELECT * FROM preferred_propagation_nodes ORDER BY priority")
    suspend fun getAllSync(): List<PreferredPropagationNodeEntity>

    /**
     * IGNORE leaves the stored row as it was when an insert conflicts, and reports no error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(node: PreferredPropagationNodeEntity)

    @Query("UPDATE preferred_propagation_nodes SET priority = :priority WHERE destinationHash = :destinationHash")
    suspend fun setPriority(
        destinationHash: String,
        priority: Int,
    )

    @Query("UPDATE preferred_propagation_nodes SET networkRestriction = :restriction WHERE destinationHash = :destinationHash")
    suspend fun setRestriction(
        destinationHash: String,
        restriction: String,
    )

    @Query(
        "UPDATE preferred_propagation_nodes SET lastFailureCode = :code, lastFailureExplanation = :explanation, " +
            "lastFailureAt = :at WHERE destinationHash = :destinationHash",
    )
    /**
     * Nullable arguments are written as NULL, so passing null for all three clears the stored
     * failure.
     */
    suspend fun setFailure(
        destinationHash: String,
        code: Int?,
        explanation: String?,
        at: Long?,
    )

    @Query("DELETE FROM preferred_propagation_nodes WHERE destinationHash = :destinationHash")
    suspend fun delete(destinationHash: String)
}
