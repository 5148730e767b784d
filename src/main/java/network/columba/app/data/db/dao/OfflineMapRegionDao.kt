/*
 * Tracks offline map regions while their tiles download. A region is inserted, its status and
 * progress are updated through updateProgress, and markComplete or markError writes the final
 * 'COMPLETE' or 'ERROR' status. setDefaultRegion moves the default flag so that only the chosen
 * region carries it.
 */
package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.db.entity.OfflineMapRegionEntity

@Dao
interface OfflineMapRegionDao {
    /**
     * Returns the new row id, which the other methods take as their id argument.
     */
    @Insert
    suspend fun insertRegion(region: OfflineMapRegionEntity): Long

    @Query("SELECT * FROM offline_map_regions ORDER BY createdAt DESC")
    fun getAllRegions(): Flow<List<OfflineMapRegionEntity>>

    /**
     * Returns null when no region has this id.
     */
    @Query("SELECT * FROM offline_map_regions WHERE id = :id")
    suspend fun getRegion(id: Long): OfflineMapRegionEntity?

    @Query("UPDATE offline_map_regions SET status = :status, downloadProgress = :progress, tileCount = :tileCount WHERE id = :id")
    suspend fun updateProgress(
        id: Long,
        status: String,
        progress: Float,
        tileCount: Int,
    )

    /**
     * Sets downloadProgress to exactly 1.0 whatever the last updateProgress call stored, and
     * writes the file details in the same statement.
     */
    @Query(
        "UPDATE offline_map_regions SET status = 'COMPLETE', downloadProgress = 1.0, tileCount = :tileCount, " +
            "sizeBytes = :sizeBytes, mbtilesPath = :mbtilesPath, tileVersion = :tileVersion, completedAt = :completedAt WHERE id = :id",
    )
    suspend fun markComplete(
        id: Long,
        tileCount: Int,
        sizeBytes: Long,
        mbtilesPath: String,
        tileVersion: String?,
        completedAt: Long,
    )

    /**
     * Leaves downloadProgress and tileCount as they were when the failure was recorded.
     */
    @Query("UPDATE offline_map_regions SET status = 'ERROR', errorMessage = :errorMessage WHERE id = :id")
    suspend fun markError(
        id: Long,
        errorMessage: String,
    )

    /**
     * Removes the database row only; the mbtiles file at mbtilesPath is not touched here.
     */
    @Query("DELETE FROM offline_map_regions WHERE id = :id")
    suspend fun deleteRegion(id: Long)

    /**
     * Evaluates (id = :id) for each row, giving 1 only to the chosen region. With ids 3, 5 and 8
     * and id 5, row 5 gets 1 and rows 3 and 8 get 0. An unknown id clears the flag everywhere.
     */
    @Query("UPDATE offline_map_regions SET isDefault = (id = :id)")
    suspend fun setDefaultRegion(id: Long)

    @Query("UPDATE offline_map_regions SET isDefault = 0")
    suspend fun clearDefaultRegion()
}
