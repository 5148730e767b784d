/*
 * Declares Room reads and writes on peer_identities, with single lookups and deletes keyed by
 * peerHash.
 */
package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import network.columba.app.data.db.entity.PeerIdentityEntity

@Dao
interface PeerIdentityDao {
    /**
     * REPLACE overwrites a conflicting row with the new entity instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPeerIdentity(peerIdentity: PeerIdentityEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPeerIdentities(peerIdentities: List<PeerIdentityEntity>)

    /**
     * Matches the stored row by its primary key; an entity with no stored row changes nothing.
     */
    @Update
    suspend fun updatePeerIdentity(peerIdentity: PeerIdentityEntity)

    @Query("SELECT * FROM peer_identities WHERE peerHash = :peerHash")
    suspend fun getPeerIdentity(peerHash: String): PeerIdentityEntity?

    @Query("SELECT * FROM peer_identities")
    suspend fun getAllPeerIdentities(): List<PeerIdentityEntity>

    /**
     * Pages by recency: limit 50 with offset 100 returns the 101st to 150th most recently seen
     * peers.
     */
    @Query("SELECT * FROM peer_identities ORDER BY lastSeenTimestamp DESC LIMIT :limit OFFSET :offset")
    suspend fun getPeerIdentitiesBatch(
        limit: Int,
        offset: Int,
    ): List<PeerIdentityEntity>

    @Query("DELETE FROM peer_identities WHERE peerHash = :peerHash")
    suspend fun deletePeerIdentity(peerHash: String)
}
