/*
 * Declares Room access to received_locations: the newest location of a sender, inserts that
 * replace on conflict, and a Flow of all locations, newest first.
 */
package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.db.entity.ReceivedLocationEntity

@Dao
interface ReceivedLocationDao {
    /**
     * The highest timestamp wins; returns null when the sender has no stored location.
     */
    @Query("SELECT * FROM received_locations WHERE senderHash = :senderHash ORDER BY timestamp DESC LIMIT 1")
    suspend fun getLatestLocationForSender(senderHash: String): ReceivedLocationEntity?

    /** A location that arrived again (same id) replaces the stored one. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLocation(location: ReceivedLocationEntity)

    @Query("SELECT * FROM received_locations ORDER BY timestamp DESC")
    fun getAllLocationsFlow(): Flow<List<ReceivedLocationEntity>>
}
