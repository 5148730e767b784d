/*
 * Declares the per-identity block list: each row links a blocked peerHash to the local
 * identityHash that blocked it. Both the read and the delete filter by that identity, so one
 * identity's blocks never show up under another.
 */
package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.db.entity.BlockedPeerEntity

@Dao
interface BlockedPeerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBlockedPeer(blockedPeer: BlockedPeerEntity)

    @Query("SELECT * FROM blocked_peers WHERE identityHash = ? ORDER BY blockedTimestamp DESC")
    fun getBlockedPeers(identityHash: String): Flow<List<BlockedPeerEntity>>

    @Query("DELETE FROM blocked_peers WHERE peerHash = ? AND identityHash = ?")
    suspend fun deleteBlockedPeer(
        peerHash: String,
        identityHash: String,
    )
}
