/*
 * Implements OfflineMapRegionDao over the offline_map_regions table with prepared SQLite
 * statements, each closed in a finally block so it is released even when binding or stepping
 * throws. Writes run through performSuspending as write transactions, getRegion runs as a
 * read-only call, and getAllRegions returns a Flow that re-runs its query whenever that table
 * changes. Every row read is mapped by __readOfflineMapRegionEntity, and every insert goes through
 * the adapter built once in init.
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
import network.columba.app.`data`.db.entity.OfflineMapRegionEntity

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class OfflineMapRegionDao_Impl(
  __db: RoomDatabase,
) : OfflineMapRegionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfOfflineMapRegionEntity: EntityInsertAdapter<OfflineMapRegionEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfOfflineMapRegionEntity = object : EntityInsertAdapter<OfflineMapRegionEntity>() {
      // nullif turns a bound id of 0 into NULL, which lets the table assign the id itself. A
      // nonzero id such as 12 is inserted as given, and under OR ABORT a constraint conflict fails
      // the statement with an exception instead of replacing the row.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `offline_map_regions` (`id`,`name`,`centerLatitude`,`centerLongitude`,`radiusKm`,`minZoom`,`maxZoom`,`status`,`mbtilesPath`,`tileCount`,`sizeBytes`,`downloadProgress`,`errorMessage`,`createdAt`,`completedAt`,`source`,`tileVersion`,`maplibreRegionId`,`localStylePath`,`isDefault`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions follow the column list, from 1 for id to 20 for isDefault, so adding
      // or moving a column means shifting every later index.
      protected override fun bind(statement: SQLiteStatement, entity: OfflineMapRegionEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindDouble(3, entity.centerLatitude)
        statement.bindDouble(4, entity.centerLongitude)
        statement.bindLong(5, entity.radiusKm.toLong())
        statement.bindLong(6, entity.minZoom.toLong())
        statement.bindLong(7, entity.maxZoom.toLong())
        statement.bindText(8, entity.status)
        // Nullable fields bind SQL NULL when absent. The same holds for positions 13, 15, 17, 18
        // and 19, and these are exactly the columns the reader checks with isNull.
        entity.mbtilesPath.let { if (it == null) statement.bindNull(9) else statement.bindText(9, it) }
        statement.bindLong(10, entity.tileCount.toLong())
        statement.bindLong(11, entity.sizeBytes)
        statement.bindDouble(12, entity.downloadProgress.toDouble())
        entity.errorMessage.let { if (it == null) statement.bindNull(13) else statement.bindText(13, it) }
        statement.bindLong(14, entity.createdAt)
        entity.completedAt.let { if (it == null) statement.bindNull(15) else statement.bindLong(15, it) }
        statement.bindText(16, entity.source)
        entity.tileVersion.let { if (it == null) statement.bindNull(17) else statement.bindText(17, it) }
        entity.maplibreRegionId.let { if (it == null) statement.bindNull(18) else statement.bindLong(18, it) }
        entity.localStylePath.let { if (it == null) statement.bindNull(19) else statement.bindText(19, it) }
        // The boolean is stored as 1 or 0, and the reader turns any nonzero value back into true.
        statement.bindLong(20, if (entity.isDefault) 1L else 0L)
      }
    }
  }

  /**
   * Runs the insert in a write transaction and returns the row id it was stored under, which is
   * the newly assigned one for an entity built with id 0.
   */
  public override suspend fun insertRegion(region: OfflineMapRegionEntity): Long =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfOfflineMapRegionEntity.insertAndReturnId(_connection, region)
  }

  /**
   * Emits the whole table with the newest createdAt first, and emits again after any write to
   * offline_map_regions; an empty table gives an empty list.
   */
  public override fun getAllRegions(): Flow<List<OfflineMapRegionEntity>> {
    val _sql: String = "SELECT * FROM offline_map_regions ORDER BY createdAt DESC"
    return createFlow(__db, false, arrayOf("offline_map_regions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<OfflineMapRegionEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readOfflineMapRegionEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads at most one row on a read-only connection and returns null when no row has that id.
   */
  public override suspend fun getRegion(id: Long): OfflineMapRegionEntity? {
    val _sql: String = "SELECT * FROM offline_map_regions WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        if (_stmt.step()) __readOfflineMapRegionEntity(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Overwrites only status, downloadProgress and tileCount for one region; an unknown id matches
   * no row and changes nothing, without an error.
   */
  public override suspend fun updateProgress(
    id: Long,
    status: String,
    progress: Float,
    tileCount: Int,
  ) {
    val _sql: String = "UPDATE offline_map_regions SET status = ?, downloadProgress = ?, tileCount = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, status)
        _stmt.bindDouble(2, progress.toDouble())
        _stmt.bindLong(3, tileCount.toLong())
        _stmt.bindLong(4, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * COMPLETE and a progress of 1.0 are written by the SQL itself, so callers pass only totals,
   * file path and times; a null tileVersion is stored as NULL.
   */
  public override suspend fun markComplete(
    id: Long,
    tileCount: Int,
    sizeBytes: Long,
    mbtilesPath: String,
    tileVersion: String?,
    completedAt: Long,
  ) {
    val _sql: String = "UPDATE offline_map_regions SET status = 'COMPLETE', downloadProgress = 1.0, tileCount = ?, sizeBytes = ?, mbtilesPath = ?, tileVersion = ?, completedAt = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, tileCount.toLong())
        _stmt.bindLong(2, sizeBytes)
        _stmt.bindText(3, mbtilesPath)
        if (tileVersion == null) _stmt.bindNull(4) else _stmt.bindText(4, tileVersion)
        _stmt.bindLong(5, completedAt)
        _stmt.bindLong(6, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets status to ERROR and stores the message, leaving downloadProgress, tileCount and all other
   * columns as they were.
   */
  public override suspend fun markError(id: Long, errorMessage: String) {
    val _sql: String = "UPDATE offline_map_regions SET status = 'ERROR', errorMessage = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, errorMessage)
        _stmt.bindLong(2, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the row with that id; an id with no row is a no-op.
   */
  public override suspend fun deleteRegion(id: Long) {
    val _sql: String = "DELETE FROM offline_map_regions WHERE id = ?"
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

  public override suspend fun setDefaultRegion(id: Long) {
    // The comparison id = ? yields 1 on the matching row and 0 on every other row, so one
    // statement both sets the new default and clears the old one. With rows 3, 5 and 8, passing 5
    // leaves only row 5 marked, while passing 9 clears every flag.
    val _sql: String = "UPDATE offline_map_regions SET isDefault = (id = ?)"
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

  /**
   * Resets isDefault to 0 on every row, leaving no default region.
   */
  public override suspend fun clearDefaultRegion() {
    val _sql: String = "UPDATE offline_map_regions SET isDefault = 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps the current row of a SELECT * statement into an entity, looking up each column by name so
   * that column order does not matter; a missing column throws. The indexes of nullable columns
   * are fetched first because each one is used twice, once for isNull and once for the read.
   */
  private fun __readOfflineMapRegionEntity(_stmt: SQLiteStatement): OfflineMapRegionEntity {
    val _mbtilesPath: Int = getColumnIndexOrThrow(_stmt, "mbtilesPath")
    val _errorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
    val _completedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
    val _tileVersion: Int = getColumnIndexOrThrow(_stmt, "tileVersion")
    val _maplibreRegionId: Int = getColumnIndexOrThrow(_stmt, "maplibreRegionId")
    val _localStylePath: Int = getColumnIndexOrThrow(_stmt, "localStylePath")
    return OfflineMapRegionEntity(
      id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
      name = _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
      centerLatitude = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "centerLatitude")),
      centerLongitude = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "centerLongitude")),
      radiusKm = _stmt.getLong(getColumnIndexOrThrow(_stmt, "radiusKm")).toInt(),
      minZoom = _stmt.getLong(getColumnIndexOrThrow(_stmt, "minZoom")).toInt(),
      maxZoom = _stmt.getLong(getColumnIndexOrThrow(_stmt, "maxZoom")).toInt(),
      status = _stmt.getText(getColumnIndexOrThrow(_stmt, "status")),
      mbtilesPath = if (_stmt.isNull(_mbtilesPath)) null else _stmt.getText(_mbtilesPath),
      tileCount = _stmt.getLong(getColumnIndexOrThrow(_stmt, "tileCount")).toInt(),
      sizeBytes = _stmt.getLong(getColumnIndexOrThrow(_stmt, "sizeBytes")),
      downloadProgress = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "downloadProgress")).toFloat(),
      errorMessage = if (_stmt.isNull(_errorMessage)) null else _stmt.getText(_errorMessage),
      createdAt = _stmt.getLong(getColumnIndexOrThrow(_stmt, "createdAt")),
      completedAt = if (_stmt.isNull(_completedAt)) null else _stmt.getLong(_completedAt),
      source = _stmt.getText(getColumnIndexOrThrow(_stmt, "source")),
      tileVersion = if (_stmt.isNull(_tileVersion)) null else _stmt.getText(_tileVersion),
      maplibreRegionId = if (_stmt.isNull(_maplibreRegionId)) null else _stmt.getLong(_maplibreRegionId),
      localStylePath = if (_stmt.isNull(_localStylePath)) null else _stmt.getText(_localStylePath),
      isDefault = _stmt.getLong(getColumnIndexOrThrow(_stmt, "isDefault")).toInt() != 0,
    )
  }

  /**
   * Lists no type converters, since every field binds directly as text, integer, real or NULL.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
