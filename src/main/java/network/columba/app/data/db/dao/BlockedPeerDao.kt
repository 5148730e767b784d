package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import network.columba.app.data.db.entity.BlockedPeerEntity

@Dao
interface BlockedPeerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBlockedPeer(blockedPeer: BlockedPeerEntity)
}
