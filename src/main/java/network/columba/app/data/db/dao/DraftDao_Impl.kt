/*
 * Stores, reads and removes message drafts in the SQLite table drafts, where each row holds a
 * conversation hash, an identity hash, the text and an update timestamp. Each suspending method
 * runs one statement through performSuspending, which is told whether the work is read-only and
 * whether it needs a transaction. observeDraftsForIdentity instead returns a Flow that reruns its
 * query whenever the drafts table changes. Every statement is prepared per call, bound by 1-based
 * index and closed in a finally block, so a failed bind or step does not leak it. The database and
 * the insert adapter built in init are the only shared state.
 */
package network.columba.app.data.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.db.entity.DraftEntity
import kotlin.reflect.KClass

@Suppress("ktlint", "detekt")
public class DraftDao_Impl(
    __db: RoomDatabase,
) : DraftDao {
    private val __db: RoomDatabase

    /**
     * Built once in init and reused by every insertOrReplaceDraft call; it supplies the SQL and
     * the column binding for a DraftEntity.
     */
    private val __insertAdapterOfDraftEntity: EntityInsertAdapter<DraftEntity>

    init {
        this.__db = __db
        this.__insertAdapterOfDraftEntity =
            object : EntityInsertAdapter<DraftEntity>() {
                // OR REPLACE means a row that conflicts on a unique or primary key is deleted and
                // the new row inserted, so saving a draft twice for the same key overwrites it
                // rather than failing.
                override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `drafts` (`conversationHash`,`identityHash`,`content`,`updatedTimestamp`) VALUES (?,?,?,?)"

                override fun bind(
                    statement: SQLiteStatement,
                    entity: DraftEntity,
                ) {
                    // Bind indexes 1 to 4 must match the order of the column list in createQuery;
                    // swapping one would store a value in the wrong column.
                    statement.bindText(1, entity.conversationHash)
                    statement.bindText(2, entity.identityHash)
                    statement.bindText(3, entity.content)
                    statement.bindLong(4, entity.updatedTimestamp)
                }
            }
    }

    /**
     * The flags are read-only false and in-transaction true, so the insert runs as a write inside
     * a transaction.
     */
    override suspend fun insertOrReplaceDraft(draft: DraftEntity) =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfDraftEntity.insert(_connection, draft)
        }

    override suspend fun getDraft(
        peerHash: String,
        identityHash: String,
    ): DraftEntity? {
        val _sql: String = "SELECT * FROM drafts WHERE conversationHash = ? AND identityHash = ? LIMIT 1"
        // Read-only and without a transaction, because it only runs one SELECT.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, peerHash)
                _argIndex = 2
                _stmt.bindText(_argIndex, identityHash)
                // Columns are found by name rather than position, so SELECT * works whatever the
                // table's column order; a missing column throws instead of reading the wrong
                // field.
                val _columnIndexOfConversationHash: Int = getColumnIndexOrThrow(_stmt, "conversationHash")
                val _columnIndexOfIdentityHash: Int = getColumnIndexOrThrow(_stmt, "identityHash")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfUpdatedTimestamp: Int = getColumnIndexOrThrow(_stmt, "updatedTimestamp")
                val _result: DraftEntity?
                if (_stmt.step()) {
                    val _tmpConversationHash: String
                    _tmpConversationHash = _stmt.getText(_columnIndexOfConversationHash)
                    val _tmpIdentityHash: String
                    _tmpIdentityHash = _stmt.getText(_columnIndexOfIdentityHash)
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpUpdatedTimestamp: Long
                    _tmpUpdatedTimestamp = _stmt.getLong(_columnIndexOfUpdatedTimestamp)
                    _result =
                        DraftEntity(
                            conversationHash = _tmpConversationHash,
                            identityHash = _tmpIdentityHash,
                            content = _tmpContent,
                            updatedTimestamp = _tmpUpdatedTimestamp,
                        )
                } else {
                    // No matching conversation and identity pair gives null, not an exception.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun observeDraftsForIdentity(identityHash: String): Flow<List<DraftEntity>> {
        val _sql: String = "SELECT * FROM drafts WHERE identityHash = ?"
        // The second argument is in-transaction false, and arrayOf("drafts") names the table whose
        // changes make the Flow query again and emit a fresh list.
        return createFlow(__db, false, arrayOf("drafts")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, identityHash)
                val _columnIndexOfConversationHash: Int = getColumnIndexOrThrow(_stmt, "conversationHash")
                val _columnIndexOfIdentityHash: Int = getColumnIndexOrThrow(_stmt, "identityHash")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfUpdatedTimestamp: Int = getColumnIndexOrThrow(_stmt, "updatedTimestamp")
                val _result: MutableList<DraftEntity> = mutableListOf()
                // Steps until no rows remain, so an identity with no drafts emits an empty list.
                while (_stmt.step()) {
                    val _item: DraftEntity
                    val _tmpConversationHash: String
                    _tmpConversationHash = _stmt.getText(_columnIndexOfConversationHash)
                    val _tmpIdentityHash: String
                    _tmpIdentityHash = _stmt.getText(_columnIndexOfIdentityHash)
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpUpdatedTimestamp: Long
                    _tmpUpdatedTimestamp = _stmt.getLong(_columnIndexOfUpdatedTimestamp)
                    _item =
                        DraftEntity(
                            conversationHash = _tmpConversationHash,
                            identityHash = _tmpIdentityHash,
                            content = _tmpContent,
                            updatedTimestamp = _tmpUpdatedTimestamp,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteDraft(
        peerHash: String,
        identityHash: String,
    ) {
        val _sql: String = "DELETE FROM drafts WHERE conversationHash = ? AND identityHash = ?"
        // Runs as a write inside a transaction. If nothing matches, nothing is deleted and no
        // error is raised.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, peerHash)
                _argIndex = 2
                _stmt.bindText(_argIndex, identityHash)
                // A single step executes the DELETE. The number of rows removed is not returned to
                // the caller.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteAllDraftsForIdentity(identityHash: String) {
        val _sql: String = "DELETE FROM drafts WHERE identityHash = ?"
        // Removes every draft for the identity across all conversations, so for example three
        // drafts for one identity go in one statement.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, identityHash)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Empty because every column is read and written directly as text or a long, so no type
         * converters are needed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
