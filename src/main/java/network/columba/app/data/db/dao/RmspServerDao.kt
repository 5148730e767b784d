/*
 * Declares one query: a Flow of the row count of rmsp_servers.
 */
package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface RmspServerDao {
    @Query("SELECT COUNT(*) FROM rmsp_servers")
    fun getServerCount(): Flow<Int>
}
