/*
 * Implements RmspServerDao with a Flow that recounts rmsp_servers each time that table changes,
 * and reads the single COUNT(*) result as an Int.
 */
package network.columba.app.`data`.db.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.sqlite.SQLiteStatement
import kotlin.Int
import kotlin.String
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class RmspServerDao_Impl(
  __db: RoomDatabase,
) : RmspServerDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  public override fun getServerCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM rmsp_servers"
    return createFlow(__db, false, arrayOf("rmsp_servers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // COUNT(*) yields one row even on an empty table, so the 0 branch covers only a step that
        // finds no row.
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
