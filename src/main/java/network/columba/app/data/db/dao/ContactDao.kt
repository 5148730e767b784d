/*
 * Reads and writes contact rows that belong to a local identity. The observable queries return
 * Flows that re-emit when the tables they read change, and the suspend methods do one read or
 * write per call. The enriched queries join announces to pick a display name for each contact.
 * Most statements filter on both destinationHash and identityHash, but
 * getDestinationHashesWithStatus and setIdentity match rows across all identities. setMyRelay
 * flags one contact of an identity and clears the flag on that identity's other contacts.
 */
package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.db.entity.ContactEntity
import network.columba.app.data.model.EnrichedContact

@Dao
interface ContactDao {
    /**
     * Emits true while a contact with this destination and identity pair exists and false once it
     * is gone, and re-checks whenever contacts changes.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM contacts WHERE destinationHash = :destinationHash AND identityHash = :identityHash)")
    fun contactExistsFlow(
        destinationHash: String,
        identityHash: String,
    ): Flow<Boolean>

    /**
     * The display name falls back from the user's nickname to the announced peer name and then to
     * the raw destination hash. For example, a null nickname with peerName "Relay A" gives "Relay
     * A", and with no announce the hash itself is used. The LEFT JOIN keeps contacts that have no
     * announce, and their nodeType is then null. Pinned contacts sort first, then the rest by
     * name, ignoring case.
     */
    @Query(
        "SELECT c.destinationHash, c.publicKey, COALESCE(c.customNickname, a.peerName, c.destinationHash) AS displayName, " +
            "c.customNickname, a.nodeType, c.isPinned, c.status FROM contacts c " +
            "LEFT JOIN announces a ON a.destinationHash = c.destinationHash WHERE c.identityHash = :identityHash " +
            "ORDER BY c.isPinned DESC, displayName COLLATE NOCASE",
    )
    fun getEnrichedContacts(identityHash: String): Flow<List<EnrichedContact>>

    /**
     * Uses the same projection and fallback as getEnrichedContacts, but for one contact, and
     * returns null when the pair has no row.
     */
    @Query(
        "SELECT c.destinationHash, c.publicKey, COALESCE(c.customNickname, a.peerName, c.destinationHash) AS displayName, " +
            "c.customNickname, a.nodeType, c.isPinned, c.status FROM contacts c " +
            "LEFT JOIN announces a ON a.destinationHash = c.destinationHash " +
            "WHERE c.destinationHash = :destinationHash AND c.identityHash = :identityHash",
    )
    suspend fun getEnrichedContact(
        destinationHash: String,
        identityHash: String,
    ): EnrichedContact?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertContact(contact: ContactEntity)

    /**
     * Deletes only the row owned by this identity. A missing row is not an error.
     */
    @Query("DELETE FROM contacts WHERE destinationHash = :destinationHash AND identityHash = :identityHash")
    suspend fun deleteContact(
        destinationHash: String,
        identityHash: String,
    )

    @Query("UPDATE contacts SET isPinned = :isPinned WHERE destinationHash = :destinationHash AND identityHash = :identityHash")
    suspend fun setPinned(
        destinationHash: String,
        identityHash: String,
        isPinned: Boolean,
    )

    /**
     * Passing null clears the nickname, so the enriched display name falls back to the announced
     * name or the hash.
     */
    @Query("UPDATE contacts SET customNickname = :nickname WHERE destinationHash = :destinationHash AND identityHash = :identityHash")
    suspend fun updateNickname(
        destinationHash: String,
        identityHash: String,
        nickname: String?,
    )

    /**
     * Not limited to one identity, so a destination held by several identities appears once per
     * matching row.
     */
    @Query("SELECT destinationHash FROM contacts WHERE status = :status")
    suspend fun getDestinationHashesWithStatus(status: String): List<String>

    /**
     * Matches on destinationHash alone, so every identity's row for this destination gets the same
     * key and status.
     */
    @Query("UPDATE contacts SET publicKey = :publicKey, status = :status WHERE destinationHash = :destinationHash")
    suspend fun setIdentity(
        destinationHash: String,
        publicKey: ByteArray,
        status: String,
    )

    /**
     * Returns null when no contact of the identity has isMyRelay set.
     */
    @Query("SELECT destinationHash FROM contacts WHERE identityHash = :identityHash AND isMyRelay = 1 LIMIT 1")
    suspend fun getMyRelayHash(identityHash: String): String?

    // Relay (propagation node) of an identity
    @Query("SELECT destinationHash FROM contacts WHERE identityHash = :identityHash AND isMyRelay = 1 LIMIT 1")
    fun getMyRelayHashFlow(identityHash: String): Flow<String?>

    /**
     * Sets isMyRelay to 1 on the named contact and to 0 on every other contact of the identity, in
     * one statement. A null destinationHash matches no row, because a comparison with NULL is
     * never true, so the call then clears the relay for the whole identity.
     */
    @Query("UPDATE contacts SET isMyRelay = CASE WHEN destinationHash = :destinationHash THEN 1 ELSE 0 END WHERE identityHash = :identityHash")
    suspend fun setMyRelay(
        destinationHash: String?,
        identityHash: String,
    )
}
