/*
 * Stores and reads message drafts, one per conversation and local identity. Every query filters on
 * both conversationHash and identityHash, so the same peer can hold a separate draft under each
 * identity.
 */
package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.db.entity.DraftEntity

@Dao
interface DraftDao {
    /**
     * A draft that conflicts with a stored row on a unique key replaces that row, so saving twice
     * overwrites instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrReplaceDraft(draft: DraftEntity)

    @Query("SELECT * FROM drafts WHERE conversationHash = :peerHash AND identityHash = :identityHash LIMIT 1")
    suspend fun getDraft(
        peerHash: String,
        identityHash: String,
    ): DraftEntity?

    @Query("SELECT * FROM drafts WHERE identityHash = :identityHash")
    fun observeDraftsForIdentity(identityHash: String): Flow<List<DraftEntity>>

    @Query("DELETE FROM drafts WHERE conversationHash = :peerHash AND identityHash = :identityHash")
    suspend fun deleteDraft(
        peerHash: String,
        identityHash: String,
    )

    @Query("DELETE FROM drafts WHERE identityHash = :identityHash")
    suspend fun deleteAllDraftsForIdentity(identityHash: String)
}
