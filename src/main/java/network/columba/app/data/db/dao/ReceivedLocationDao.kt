package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Query
import network.columba.app.data.db.entity.ReceivedLocationEntity

@Dao
interface ReceivedLocationDao {
    @Query("SELECT * FROM received_locations WHERE senderHash = :senderHash ORDER BY timestamp DESC LIMIT 1")
    suspend fun getLatestLocationForSender(senderHash: String): ReceivedLocationEntity?
}
