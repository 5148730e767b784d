/*
 * Hides calls from the history by copying their ids and local identity from call_history into
 * call_history_deletions, together with a deletion time. The call_history rows themselves are left
 * untouched. Both writes run in a write transaction, and OR REPLACE lets a call be marked again,
 * refreshing deletedAt when the id conflicts.
 */
package network.columba.app.`data`.db.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class CallHistoryDeletionDao_Impl(
  __db: RoomDatabase,
) : CallHistoryDeletionDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Only calls present at this moment are marked. With three stored calls, three deletion rows are
   * written, and a call inserted afterwards still shows.
   */
  public override suspend fun markAllDeleted(identityHash: String, deletedAt: Long) {
    val _sql: String =
        "INSERT OR REPLACE INTO call_history_deletions (callAttemptId, localIdentityHash, deletedAt) SELECT callAttemptId, localIdentityHash, ? FROM call_history WHERE localIdentityHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, deletedAt)
        _stmt.bindText(2, identityHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * An unknown id selects no row, so nothing is written.
   */
  public override suspend fun markDeleted(callAttemptId: String, deletedAt: Long) {
    val _sql: String =
        "INSERT OR REPLACE INTO call_history_deletions (callAttemptId, localIdentityHash, deletedAt) SELECT callAttemptId, localIdentityHash, ? FROM call_history WHERE callAttemptId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, deletedAt)
        _stmt.bindText(2, callAttemptId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
