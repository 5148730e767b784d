/*
 * Implements the call log on Room's statement API. The insert adapter writes with INSERT OR
 * IGNORE, the two updates are single statements run in a write transaction, and both Flow methods
 * query again when their tables change. Rows are mapped by __readCallHistoryEntity, which looks
 * columns up by name.
 */
package network.columba.app.`data`.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import network.columba.app.`data`.db.entity.CallHistoryEntity

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class CallHistoryDao_Impl(
  __db: RoomDatabase,
) : CallHistoryDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfCallHistoryEntity: EntityInsertAdapter<CallHistoryEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCallHistoryEntity = object : EntityInsertAdapter<CallHistoryEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `call_history` (`callAttemptId`,`localIdentityHash`,`remoteIdentityHash`,`direction`,`peerDisplayNameSnapshot`,`codecProfileCode`,`attemptedAt`,`ringingAt`,`connectedAt`,`endedAt`,`outcome`,`inferredEnding`,`failureReason`,`serviceInstanceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Bind positions follow the column list in createQuery. Nullable fields bind SQL NULL,
      // codecProfileCode is widened to Long, and inferredEnding is stored as 1 or 0.
      protected override fun bind(statement: SQLiteStatement, entity: CallHistoryEntity) {
        statement.bindText(1, entity.callAttemptId)
        statement.bindText(2, entity.localIdentityHash)
        statement.bindText(3, entity.remoteIdentityHash)
        statement.bindText(4, entity.direction)
        entity.peerDisplayNameSnapshot.let { if (it == null) statement.bindNull(5) else statement.bindText(5, it) }
        entity.codecProfileCode.let { if (it == null) statement.bindNull(6) else statement.bindLong(6, it.toLong()) }
        statement.bindLong(7, entity.attemptedAt)
        entity.ringingAt.let { if (it == null) statement.bindNull(8) else statement.bindLong(8, it) }
        entity.connectedAt.let { if (it == null) statement.bindNull(9) else statement.bindLong(9, it) }
        entity.endedAt.let { if (it == null) statement.bindNull(10) else statement.bindLong(10, it) }
        entity.outcome.let { if (it == null) statement.bindNull(11) else statement.bindText(11, it) }
        statement.bindLong(12, if (entity.inferredEnding) 1L else 0L)
        entity.failureReason.let { if (it == null) statement.bindNull(13) else statement.bindText(13, it) }
        statement.bindText(14, entity.serviceInstanceId)
      }
    }
  }

  public override fun observeCallHistory(identityHash: String): Flow<List<CallHistoryEntity>> {
    val _sql: String =
        "SELECT * FROM call_history WHERE localIdentityHash = ? AND callAttemptId NOT IN (SELECT callAttemptId FROM call_history_deletions) ORDER BY attemptedAt DESC"
    // The flow watches call_history_deletions as well, so marking a call deleted makes the list
    // emit again without it. An identity with no visible calls emits an empty list.
    return createFlow(__db, false, arrayOf("call_history", "call_history_deletions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, identityHash)
        val _result: MutableList<CallHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readCallHistoryEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A skipped conflicting insert returns normally, so callers cannot tell it apart from a stored
   * one.
   */
  public override suspend fun insertCall(call: CallHistoryEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCallHistoryEntity.insert(_connection, call)
  }

  /**
   * Calling it again overwrites endedAt and outcome with the later values.
   */
  public override suspend fun markEnded(callAttemptId: String, endedAt: Long, outcome: String) {
    val _sql: String = "UPDATE call_history SET endedAt = ?, outcome = ? WHERE callAttemptId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Values are bound in the SQL's placeholder order (endedAt, outcome, then the id), which
        // differs from the parameter order. An id with no row updates nothing.
        _stmt.bindLong(1, endedAt)
        _stmt.bindText(2, outcome)
        _stmt.bindText(3, callAttemptId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only connectedAt changes, and a later markEnded leaves it in place, so a connected call keeps
   * both times.
   */
  public override suspend fun markConnected(callAttemptId: String, connectedAt: Long) {
    val _sql: String = "UPDATE call_history SET connectedAt = ? WHERE callAttemptId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, connectedAt)
        _stmt.bindText(2, callAttemptId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Watches only call_history and does not consult call_history_deletions, so a call marked
   * deleted still emits here. The result is null while no row has this id.
   */
  public override fun observeCall(callAttemptId: String): Flow<CallHistoryEntity?> {
    val _sql: String = "SELECT * FROM call_history WHERE callAttemptId = ?"
    return createFlow(__db, false, arrayOf("call_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, callAttemptId)
        if (_stmt.step()) __readCallHistoryEntity(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __readCallHistoryEntity(_stmt: SQLiteStatement): CallHistoryEntity {
    // Each helper resolves the column by name and returns null for SQL NULL, so one pair of
    // helpers serves every column.
    fun text(name: String): String? = getColumnIndexOrThrow(_stmt, name).let { if (_stmt.isNull(it)) null else _stmt.getText(it) }
    fun long(name: String): Long? = getColumnIndexOrThrow(_stmt, name).let { if (_stmt.isNull(it)) null else _stmt.getLong(it) }
    // Required fields are forced with !!, which throws if such a column holds NULL.
    // codecProfileCode is narrowed from Long to Int.
    return CallHistoryEntity(
      callAttemptId = text("callAttemptId")!!,
      localIdentityHash = text("localIdentityHash")!!,
      remoteIdentityHash = text("remoteIdentityHash")!!,
      direction = text("direction")!!,
      peerDisplayNameSnapshot = text("peerDisplayNameSnapshot"),
      codecProfileCode = long("codecProfileCode")?.toInt(),
      attemptedAt = long("attemptedAt")!!,
      ringingAt = long("ringingAt"),
      connectedAt = long("connectedAt"),
      endedAt = long("endedAt"),
      outcome = text("outcome"),
      inferredEnding = long("inferredEnding") != 0L,
      failureReason = text("failureReason"),
      serviceInstanceId = text("serviceInstanceId")!!,
    )
  }

  public companion object {
    /**
     * Empty because every field here maps to SQLite text or integer without a converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
