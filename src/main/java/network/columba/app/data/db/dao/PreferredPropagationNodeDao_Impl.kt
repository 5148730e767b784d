/*
 * Implements PreferredPropagationNodeDao over preferred_propagation_nodes. getAll and getAllSync
 * run the same priority-ordered query, one as a Flow that re-runs when the table changes and one
 * as a single read-only call. Both hand a freshly prepared statement to __readAll, which steps it,
 * builds the entities and closes it. Inserts go through an adapter built once in init, and the
 * setters and delete each run one statement keyed by destinationHash inside a write transaction.
 */
package network.columba.app.`data`.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.collections.List
import kotlin.collections.MutableList
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import network.columba.app.`data`.db.entity.PreferredPropagationNodeEntity

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class PreferredPropagationNodeDao_Impl(
  __db: RoomDatabase,
) : PreferredPropagationNodeDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPreferredPropagationNodeEntity: EntityInsertAdapter<PreferredPropagationNodeEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPreferredPropagationNodeEntity = object : EntityInsertAdapter<PreferredPropagationNodeEntity>() {
      // OR IGNORE turns an insert that breaks a uniqueness constraint into a silent no-op, so the
      // existing row keeps its priority and settings. nullif lets an id of 0 be assigned by the
      // table.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `preferred_propagation_nodes` (`id`,`destinationHash`,`priority`,`networkRestriction`,`enabled`,`displayName`,`publicKey`,`lastFailureCode`,`lastFailureExplanation`,`lastFailureAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 10 follow the column list; nullable fields bind NULL, and enabled binds 1
      // or 0.
      protected override fun bind(statement: SQLiteStatement, entity: PreferredPropagationNodeEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.destinationHash)
        statement.bindLong(3, entity.priority.toLong())
        statement.bindText(4, entity.networkRestriction)
        statement.bindLong(5, if (entity.enabled) 1L else 0L)
        entity.displayName.let { if (it == null) statement.bindNull(6) else statement.bindText(6, it) }
        entity.publicKey.let { if (it == null) statement.bindNull(7) else statement.bindText(7, it) }
        entity.lastFailureCode.let { if (it == null) statement.bindNull(8) else statement.bindLong(8, it.toLong()) }
        entity.lastFailureExplanation.let { if (it == null) statement.bindNull(9) else statement.bindText(9, it) }
        entity.lastFailureAt.let { if (it == null) statement.bindNull(10) else statement.bindLong(10, it) }
      }
    }
  }

  /**
   * Ascending priority, so priorities 2, 0 and 1 come out as 0, 1, 2; the Flow emits again after
   * any write to the table.
   */
  public override fun getAll(): Flow<List<PreferredPropagationNodeEntity>> {
    val _sql: String = "SELECT * FROM preferred_propagation_nodes ORDER BY priority"
    return createFlow(__db, false, arrayOf("preferred_propagation_nodes")) { _connection ->
      __readAll(_connection.prepare(_sql))
    }
  }

  /**
   * Same query, read once on a read-only connection, for callers that need the list now rather
   * than a stream.
   */
  public override suspend fun getAllSync(): List<PreferredPropagationNodeEntity> {
    val _sql: String = "SELECT * FROM preferred_propagation_nodes ORDER BY priority"
    return performSuspending(__db, true, false) { _connection ->
      __readAll(_connection.prepare(_sql))
    }
  }

  /**
   * Returns nothing, so a caller cannot tell whether the row was inserted or ignored.
   */
  public override suspend fun insert(node: PreferredPropagationNodeEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPreferredPropagationNodeEntity.insert(_connection, node)
  }

  /**
   * Changes only rows with that destinationHash; an unknown hash changes nothing, without an
   * error.
   */
  public override suspend fun setPriority(destinationHash: String, priority: Int) {
    val _sql: String = "UPDATE preferred_propagation_nodes SET priority = ? WHERE destinationHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, priority.toLong())
        _stmt.bindText(2, destinationHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Replaces the restriction string for rows with that destinationHash; an unknown hash changes
   * nothing.
   */
  public override suspend fun setRestriction(destinationHash: String, restriction: String) {
    val _sql: String = "UPDATE preferred_propagation_nodes SET networkRestriction = ? WHERE destinationHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, restriction)
        _stmt.bindText(2, destinationHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Each null argument stores NULL. For example, code 3 with a null explanation stores the code
   * and time but erases any earlier explanation.
   */
  public override suspend fun setFailure(
    destinationHash: String,
    code: Int?,
    explanation: String?,
    at: Long?,
  ) {
    val _sql: String =
        "UPDATE preferred_propagation_nodes SET lastFailureCode = ?, lastFailureExplanation = ?, lastFailureAt = ? WHERE destinationHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (code == null) _stmt.bindNull(1) else _stmt.bindLong(1, code.toLong())
        if (explanation == null) _stmt.bindNull(2) else _stmt.bindText(2, explanation)
        if (at == null) _stmt.bindNull(3) else _stmt.bindLong(3, at)
        _stmt.bindText(4, destinationHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes by destinationHash; an unknown hash is a no-op.
   */
  public override suspend fun delete(destinationHash: String) {
    val _sql: String = "DELETE FROM preferred_propagation_nodes WHERE destinationHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, destinationHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads by fixed positions 0 to 9, which assumes SELECT * returns the columns in the insert's
   * column order. Closing the statement in finally means it cannot be reused after this call, and
   * an empty table gives an empty list.
   */
  private fun __readAll(_stmt: SQLiteStatement): List<PreferredPropagationNodeEntity> {
    try {
      val _result: MutableList<PreferredPropagationNodeEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(
          PreferredPropagationNodeEntity(
            id = _stmt.getLong(0),
            destinationHash = _stmt.getText(1),
            priority = _stmt.getLong(2).toInt(),
            networkRestriction = _stmt.getText(3),
            enabled = _stmt.getLong(4).toInt() != 0,
            displayName = if (_stmt.isNull(5)) null else _stmt.getText(5),
            publicKey = if (_stmt.isNull(6)) null else _stmt.getText(6),
            lastFailureCode = if (_stmt.isNull(7)) null else _stmt.getLong(7).toInt(),
            lastFailureExplanation = if (_stmt.isNull(8)) null else _stmt.getText(8),
            lastFailureAt = if (_stmt.isNull(9)) null else _stmt.getLong(9),
          ),
        )
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Lists no type converters, since every field binds as text, integer or NULL.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
