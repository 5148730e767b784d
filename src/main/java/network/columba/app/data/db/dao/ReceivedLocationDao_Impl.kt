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

  public override suspend fun getLatestLocationForSender(senderHash: String): ReceivedLocationEntity? {
    val _sql: String = "SELECT * FROM received_locations WHERE senderHash = ? ORDER BY timestamp DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, senderHash)
        if (_stmt.step()) {
          val _expiresAt: Int = getColumnIndexOrThrow(_stmt, "expiresAt")
          val _appearanceJson: Int = getColumnIndexOrThrow(_stmt, "appearanceJson")
          ReceivedLocationEntity(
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
        } else {
          null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
