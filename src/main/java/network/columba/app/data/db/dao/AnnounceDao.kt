/*
 * Declares the queries on the announces table, keyed by destinationHash: a replacing write, single
 * and per-identity lookups, a paged listing by node type, nearest and favorite lookups per type, a
 * cleanup that spares contacts, and a map feed joined with peer_icons.
 */
package network.columba.app.data.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.db.entity.AnnounceEntity
import network.columba.app.data.model.MapAnnounceLookup

@Dao
interface AnnounceDao {
    /**
     * Every column is written from the passed entity, so a caller that wants to keep a row's
     * favorite state must copy isFavorite and favoritedTimestamp from the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAnnounce(announce: AnnounceEntity)

    @Query("SELECT * FROM announces WHERE destinationHash = :destinationHash")
    suspend fun getAnnounce(destinationHash: String): AnnounceEntity?

    @Query("SELECT * FROM announces WHERE destinationHash = :destinationHash")
    fun getAnnounceFlow(destinationHash: String): Flow<AnnounceEntity?>

    /**
     * An empty list produces IN (), which SQLite evaluates as false, so the source pages over
     * nothing.
     */
    @Query("SELECT * FROM announces WHERE nodeType IN (:nodeTypes) ORDER BY lastSeenTimestamp DESC")
    fun getAnnouncesByTypesPaged(nodeTypes: List<String>): PagingSource<Int, AnnounceEntity>

    /**
     * Rows whose computedIdentityHash is NULL never match, and the result is an empty list rather
     * than null when nothing matches.
     */
    @Query("SELECT * FROM announces WHERE computedIdentityHash = :identityHash")
    suspend fun getAnnouncesForIdentity(identityHash: String): List<AnnounceEntity>

    @Query("DELETE FROM announces WHERE destinationHash = :destinationHash")
    suspend fun deleteAnnounce(destinationHash: String)

    @Query("DELETE FROM announces WHERE destinationHash NOT IN (SELECT destinationHash FROM contacts)")
    suspend fun deleteAllAnnouncesExceptContacts()

    // Relays (propagation nodes)
    @Query("SELECT * FROM announces WHERE nodeType = :nodeType ORDER BY hops, lastSeenTimestamp DESC LIMIT :limit")
    suspend fun getNearestByType(
        nodeType: String,
        limit: Int,
    ): List<AnnounceEntity>

    @Query("SELECT * FROM announces WHERE nodeType = :nodeType AND isFavorite = 1 ORDER BY favoritedTimestamp DESC")
    suspend fun getFavoritesByType(nodeType: String): List<AnnounceEntity>

    /** Each announced destination with its name, public key and the icon it announced, if any. */
    @Query(
        "SELECT a.destinationHash, a.peerName, a.publicKey, i.iconName, i.foregroundColor AS iconForegroundColor, " +
            "i.backgroundColor AS iconBackgroundColor FROM announces a LEFT JOIN peer_icons i ON i.destinationHash = a.destinationHash",
    )
    fun getMapAnnounceLookups(): Flow<List<MapAnnounceLookup>>
}
