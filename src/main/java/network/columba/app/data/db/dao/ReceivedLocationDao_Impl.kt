/*
 * Implements ReceivedLocationDao over received_locations with prepared statements closed in
 * finally blocks. getLatestLocationForSender reads once on a read-only connection, and
 * getAllLocationsFlow re-runs its query whenever the table changes; both map rows through
 * __readReceivedLocationEntity. insertLocation writes inside a write transaction through an
 * adapter built once in init.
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
import network.columba.app.`data`.db.entity.ReceivedLocationEntity

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ReceivedLocationDao_Impl(
  __db: RoomDatabase,
) : ReceivedLocationDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfReceivedLocationEntity: EntityInsertAdapter<ReceivedLocationEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfReceivedLocationEntity = object : EntityInsertAdapter<ReceivedLocationEntity>() {
      // The text id is bound as given, without nullif, so callers must supply it. OR REPLACE
      // deletes a row with a conflicting key and stores the new one, so the row holds the values
      // of the latest insert.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `received_locations` (`id`,`senderHash`,`latitude`,`longitude`,`accuracy`,`timestamp`,`expiresAt`,`receivedAt`,`approximateRadius`,`appearanceJson`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Positions follow the column list; expiresAt and appearanceJson bind NULL when absent, and
      // the Float accuracy is widened to Double.
      protected override fun bind(statement: SQLiteStatement, entity: ReceivedLocationEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.senderHash)
        statement.bindDouble(3, entity.latitude)
        statement.bindDouble(4, entity.longitude)
        statement.bindDouble(5, entity.accuracy.toDouble())
        statement.bindLong(6, entity.timestamp)
        entity.expiresAt.let { if (it == null) statement.bindNull(7) else statement.bindLong(7, it) }
        statement.bindLong(8, entity.receivedAt)
        statement.bindLong(9, entity.approximateRadius.toLong())
        entity.appearanceJson.let { if (it == null) statement.bindNull(10) else statement.bindText(10, it) }
      }
    }
  }

  public override suspend fun getLatestLocationForSender(senderHash: String): ReceivedLocationEntity? {
    val _sql: String = "SELECT * FROM received_locations WHERE senderHash = ? ORDER BY timestamp DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, senderHash)
        // LIMIT 1 after a descending sort on timestamp means the first step lands on the newest
        // row; when there is no row, the result is null.
        if (_stmt.step()) {
          __readReceivedLocationEntity(_stmt)
        } else {
          null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertLocation(location: ReceivedLocationEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfReceivedLocationEntity.insert(_connection, location)
  }

  /**
   * Newest timestamp first; every write to received_locations, including a replacing insert,
   * triggers a fresh list.
   */
  public override fun getAllLocationsFlow(): Flow<List<ReceivedLocationEntity>> {
    val _sql: String = "SELECT * FROM received_locations ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("received_locations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ReceivedLocationEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readReceivedLocationEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up columns by name on each row, so column order does not matter and a missing column
   * throws. Only expiresAt and appearanceJson are checked for NULL, because every other field is
   * non-null.
   */
  private fun __readReceivedLocationEntity(_stmt: SQLiteStatement): ReceivedLocationEntity {
    val _expiresAt: Int = getColumnIndexOrThrow(_stmt, "expiresAt")
    val _appearanceJson: Int = getColumnIndexOrThrow(_stmt, "appearanceJson")
    return ReceivedLocationEntity(
      id = _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
      senderHash = _stmt.getText(getColumnIndexOrThrow(_stmt, "senderHash")),
      latitude = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "latitude")),
      longitude = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "longitude")),
      accuracy = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "accuracy")).toFloat(),
      timestamp = _stmt.getLong(getColumnIndexOrThrow(_stmt, "timestamp")),
      expiresAt = if (_stmt.isNull(_expiresAt)) null else _stmt.getLong(_expiresAt),
      receivedAt = _stmt.getLong(getColumnIndexOrThrow(_stmt, "receivedAt")),
      approximateRadius = _stmt.getLong(getColumnIndexOrThrow(_stmt, "approximateRadius")).toInt(),
      appearanceJson = if (_stmt.isNull(_appearanceJson)) null else _stmt.getText(_appearanceJson),
    )
  }

  /**
   * Lists no type converters, since every field binds as text, integer, real or NULL.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
