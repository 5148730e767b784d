/*
 * Carries out InterfaceDao with prepared SQLite statements. Insert and update go through adapters
 * that bind an InterfaceEntity's five fields in column order. The writes run in a transaction
 * through performSuspending, and getAllInterfaces is a flow that re-queries whenever the
 * `interfaces` table changes. Booleans are stored as 1 or 0 and read back as nonzero.
 */
package network.columba.app.`data`.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import network.columba.app.`data`.database.entity.InterfaceEntity

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class InterfaceDao_Impl(
  __db: RoomDatabase,
) : InterfaceDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfInterfaceEntity: EntityInsertAdapter<InterfaceEntity>

  private val __updateAdapterOfInterfaceEntity: EntityDeleteOrUpdateAdapter<InterfaceEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfInterfaceEntity = object : EntityInsertAdapter<InterfaceEntity>() {
      // `nullif(?, 0)` turns the default id 0 into NULL, so SQLite assigns the next AUTOINCREMENT
      // id. A nonzero id is inserted as given, and an id that already exists aborts with a
      // constraint error.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `interfaces` (`id`,`name`,`type`,`enabled`,`configText`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: InterfaceEntity) {
        // The bind indexes start at 1 and follow the column list of the query.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.type)
        statement.bindLong(4, if (entity.enabled) 1L else 0L)
        statement.bindText(5, entity.configText)
      }
    }
    this.__updateAdapterOfInterfaceEntity = object : EntityDeleteOrUpdateAdapter<InterfaceEntity>() {
      // Matches the row by the id bound in the sixth parameter; an entity whose id has no row
      // changes nothing.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `interfaces` SET `id` = ?,`name` = ?,`type` = ?,`enabled` = ?,`configText` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: InterfaceEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.type)
        statement.bindLong(4, if (entity.enabled) 1L else 0L)
        statement.bindText(5, entity.configText)
        statement.bindLong(6, entity.id)
      }
    }
  }

  /**
   * Writes in a transaction, then gives back the row id of the new row. That id is what a caller
   * needs in order to update or delete the row later.
   */
  public override suspend fun insertInterface(interfaceEntity: InterfaceEntity): Long =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfInterfaceEntity.insertAndReturnId(_connection, interfaceEntity)
  }

  public override suspend fun updateInterface(interfaceEntity: InterfaceEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfInterfaceEntity.handle(_connection, interfaceEntity)
  }

  /**
   * Deleting an id with no row steps the statement and changes nothing.
   */
  public override suspend fun deleteInterface(id: Long): Unit {
    val _sql: String = "DELETE FROM interfaces WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllInterfaces(): Flow<List<InterfaceEntity>> {
    val _sql: String = "SELECT * FROM interfaces ORDER BY id ASC"
    // Re-runs whenever the `interfaces` table changes.
    return createFlow(__db, false, arrayOf("interfaces")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when reading a row throws.
      try {
        // Columns are found by name, so the column order of `SELECT *` doesn't matter; a missing
        // column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfConfigText: Int = getColumnIndexOrThrow(_stmt, "configText")
        val _result: MutableList<InterfaceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: InterfaceEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          // Any nonzero stored value reads as enabled.
          _tmpEnabled = _tmp != 0
          val _tmpConfigText: String
          _tmpConfigText = _stmt.getText(_columnIndexOfConfigText)
          _item = InterfaceEntity(_tmpId,_tmpName,_tmpType,_tmpEnabled,_tmpConfigText)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty, because no column needs a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
