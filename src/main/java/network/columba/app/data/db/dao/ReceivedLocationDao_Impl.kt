package network.columba.app.`data`.db.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import network.columba.app.`data`.db.entity.ReceivedLocationEntity

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ReceivedLocationDao_Impl(
  __db: RoomDatabase,
) : ReceivedLocationDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  public override suspend fun getLatestLocation(senderHash: String): ReceivedLocationEntity? {
    val _sql: String = "SELECT * FROM received_locations WHERE senderHash = ? ORDER BY timestamp DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, senderHash)
        if (_stmt.step()) __readReceivedLocationEntity(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /** Reads the current row of a `SELECT *` on received_locations; columns are looked up by name. */
  private fun __readReceivedLocationEntity(_stmt: SQLiteStatement): ReceivedLocationEntity {
    val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "expiresAt")
    val _columnIndexOfAppearanceJson: Int = getColumnIndexOrThrow(_stmt, "appearanceJson")
    return ReceivedLocationEntity(
      id = _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
      senderHash = _stmt.getText(getColumnIndexOrThrow(_stmt, "senderHash")),
      latitude = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "latitude")),
      longitude = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "longitude")),
      accuracy = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "accuracy")),
      timestamp = _stmt.getLong(getColumnIndexOrThrow(_stmt, "timestamp")),
      expiresAt = if (_stmt.isNull(_columnIndexOfExpiresAt)) null else _stmt.getLong(_columnIndexOfExpiresAt),
      receivedAt = _stmt.getLong(getColumnIndexOrThrow(_stmt, "receivedAt")),
      approximateRadius = _stmt.getLong(getColumnIndexOrThrow(_stmt, "approximateRadius")).toInt(),
      appearanceJson = if (_stmt.isNull(_columnIndexOfAppearanceJson)) null else _stmt.getText(_columnIndexOfAppearanceJson),
    )
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
