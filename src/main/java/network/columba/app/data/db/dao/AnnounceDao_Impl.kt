/*
 * Implements the announce queries on Room's statement API. Each method prepares its SQL on a
 * connection, binds arguments by 1-based position, steps through the rows and closes the statement
 * in a finally block. One-shot calls go through performSuspending: reads open read-only outside a
 * transaction, and writes open writable inside one. Flow methods go through createFlow, which runs
 * the block again when a named table changes. Full rows are mapped by __readAnnounceEntity, so
 * every SELECT * here shares one column-to-field mapping, and the only write path is the insert
 * adapter built in init.
 */
package network.columba.app.`data`.db.dao

import androidx.paging.PagingSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import network.columba.app.`data`.db.entity.AnnounceEntity
import network.columba.app.`data`.model.MapAnnounceLookup

/**
 * The instance holds only the database and the insert adapter, both set once in init; no state
 * carries over between calls.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class AnnounceDao_Impl(
  __db: RoomDatabase,
) : AnnounceDao {
  private val __db: RoomDatabase

  /**
   * Built once and reused by every upsert, so the SQL text and the binding order live in one
   * place.
   */
  private val __insertAdapterOfAnnounceEntity: EntityInsertAdapter<AnnounceEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfAnnounceEntity = object : EntityInsertAdapter<AnnounceEntity>() {
      // A newer announce of the same destination replaces the stored row.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `announces` (`destinationHash`,`peerName`,`publicKey`,`appData`,`hops`,`lastSeenTimestamp`,`nodeType`,`receivingInterface`,`receivingInterfaceType`,`aspect`,`isFavorite`,`favoritedTimestamp`,`stampCost`,`stampCostFlexibility`,`peeringCost`,`propagationTransferLimitKb`,`computedIdentityHash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are numbered in the order of the column list above, so adding or moving a
      // column means changing both together. Nullable fields bind SQL NULL, Ints are widened to
      // Long, and booleans are stored as 1 or 0.
      protected override fun bind(statement: SQLiteStatement, entity: AnnounceEntity) {
        statement.bindText(1, entity.destinationHash)
        statement.bindText(2, entity.peerName)
        statement.bindBlob(3, entity.publicKey)
        entity.appData.let { if (it == null) statement.bindNull(4) else statement.bindBlob(4, it) }
        statement.bindLong(5, entity.hops.toLong())
        statement.bindLong(6, entity.lastSeenTimestamp)
        statement.bindText(7, entity.nodeType)
        entity.receivingInterface.let { if (it == null) statement.bindNull(8) else statement.bindText(8, it) }
        entity.receivingInterfaceType.let { if (it == null) statement.bindNull(9) else statement.bindText(9, it) }
        entity.aspect.let { if (it == null) statement.bindNull(10) else statement.bindText(10, it) }
        // Stored as 1 or 0; __readAnnounceEntity turns any non-zero value back into true.
        statement.bindLong(11, if (entity.isFavorite) 1L else 0L)
        entity.favoritedTimestamp.let { if (it == null) statement.bindNull(12) else statement.bindLong(12, it) }
        entity.stampCost.let { if (it == null) statement.bindNull(13) else statement.bindLong(13, it.toLong()) }
        entity.stampCostFlexibility.let { if (it == null) statement.bindNull(14) else statement.bindLong(14, it.toLong()) }
        entity.peeringCost.let { if (it == null) statement.bindNull(15) else statement.bindLong(15, it.toLong()) }
        entity.propagationTransferLimitKb.let { if (it == null) statement.bindNull(16) else statement.bindLong(16, it.toLong()) }
        entity.computedIdentityHash.let { if (it == null) statement.bindNull(17) else statement.bindText(17, it) }
      }
    }
  }

  /**
   * Runs writable inside a transaction, and the adapter executes the INSERT OR REPLACE once for
   * this entity.
   */
  public override suspend fun upsertAnnounce(announce: AnnounceEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAnnounceEntity.insert(_connection, announce)
  }

  public override suspend fun getAnnounce(destinationHash: String): AnnounceEntity? {
    val _sql: String = "SELECT * FROM announces WHERE destinationHash = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, destinationHash)
        // Only the first row is read; when step finds none the result is null.
        if (_stmt.step()) __readAnnounceEntity(_stmt) else null
      } finally {
        // Closing in finally releases the statement even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  public override fun getAnnounceFlow(destinationHash: String): Flow<AnnounceEntity?> {
    val _sql: String = "SELECT * FROM announces WHERE destinationHash = ?"
    // The flow emits the current row, or null, when collected. It runs the query again after each
    // change to the announces table, so deleting the row yields a null emission.
    return createFlow(__db, false, arrayOf("announces")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, destinationHash)
        if (_stmt.step()) __readAnnounceEntity(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAnnouncesByTypesPaged(nodeTypes: List<String>): PagingSource<Int, AnnounceEntity> {
    // One placeholder per node type in the IN list.
    val _sql: String = "SELECT * FROM announces WHERE nodeType IN (" +
        nodeTypes.joinToString(",") { "?" } + ") ORDER BY lastSeenTimestamp DESC"
    // The binding function is stored rather than run, because the paging source replays it on each
    // statement it prepares.
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql) { _stmt ->
      var _argIndex: Int = 1
      for (_item: String in nodeTypes) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
    }
    // Each load reads one window of the ordered query through LIMIT and OFFSET. The source is
    // invalidated when the announces table changes, so the pager must build a new one to see fresh
    // rows.
    return object : LimitOffsetPagingSource<AnnounceEntity>(_rawQuery, __db, "announces") {
      /**
       * Maps one page: limitOffsetQuery is the windowed query the paging source built, and
       * replaying its binding function fills every placeholder before the rows are read. itemCount
       * is not used here.
       */
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<AnnounceEntity> =
          performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          val _result: MutableList<AnnounceEntity> = mutableListOf()
          while (_stmt.step()) {
            _result.add(__readAnnounceEntity(_stmt))
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  /**
   * Every destination announced under the identity comes back, in no guaranteed order, since the
   * query has no ORDER BY.
   */
  public override suspend fun getAnnouncesForIdentity(identityHash: String): List<AnnounceEntity> {
    val _sql: String = "SELECT * FROM announces WHERE computedIdentityHash = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, identityHash)
        val _result: MutableList<AnnounceEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readAnnounceEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deleting a destination that has no row changes nothing and raises no error.
   */
  public override suspend fun deleteAnnounce(destinationHash: String): Unit {
    val _sql: String = "DELETE FROM announces WHERE destinationHash = ?"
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
   * There are no arguments to bind, and one step runs the whole delete. An announce survives only
   * when its destinationHash also occurs in contacts.
   */
  public override suspend fun deleteAllAnnouncesExceptContacts(): Unit {
    val _sql: String = "DELETE FROM announces WHERE destinationHash NOT IN (SELECT destinationHash FROM contacts)"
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
   * Sorting is by hops ascending, then newest first within equal hops. For example, rows (2 hops,
   * t=9), (1 hop, t=5) and (1 hop, t=8) with limit 2 return (1, t=8) then (1, t=5).
   */
  public override suspend fun getNearestByType(nodeType: String, limit: Int): List<AnnounceEntity> {
    val _sql: String = "SELECT * FROM announces WHERE nodeType = ? ORDER BY hops, lastSeenTimestamp DESC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, nodeType)
        // Bound as Long; SQLite treats a negative LIMIT as no limit, so -1 would return every node
        // of the type.
        _stmt.bindLong(2, limit.toLong())
        val _result: MutableList<AnnounceEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readAnnounceEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only rows flagged favorite are returned. SQLite sorts NULL below every value, so favorites
   * without a favoritedTimestamp come last in this descending order.
   */
  public override suspend fun getFavoritesByType(nodeType: String): List<AnnounceEntity> {
    val _sql: String = "SELECT * FROM announces WHERE nodeType = ? AND isFavorite = 1 ORDER BY favoritedTimestamp DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, nodeType)
        val _result: MutableList<AnnounceEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readAnnounceEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the current row of a `SELECT *` on announces; columns are looked up by name.
   */
  private fun __readAnnounceEntity(_stmt: SQLiteStatement): AnnounceEntity {
    // Indices are resolved again for every row, and getColumnIndexOrThrow fails when a column is
    // absent, so this reader fits only queries that return every announces column.
    val _columnIndexOfDestinationHash: Int = getColumnIndexOrThrow(_stmt, "destinationHash")
    val _columnIndexOfPeerName: Int = getColumnIndexOrThrow(_stmt, "peerName")
    val _columnIndexOfPublicKey: Int = getColumnIndexOrThrow(_stmt, "publicKey")
    val _columnIndexOfAppData: Int = getColumnIndexOrThrow(_stmt, "appData")
    val _columnIndexOfHops: Int = getColumnIndexOrThrow(_stmt, "hops")
    val _columnIndexOfLastSeenTimestamp: Int = getColumnIndexOrThrow(_stmt, "lastSeenTimestamp")
    val _columnIndexOfNodeType: Int = getColumnIndexOrThrow(_stmt, "nodeType")
    val _columnIndexOfReceivingInterface: Int = getColumnIndexOrThrow(_stmt, "receivingInterface")
    val _columnIndexOfReceivingInterfaceType: Int = getColumnIndexOrThrow(_stmt, "receivingInterfaceType")
    val _columnIndexOfAspect: Int = getColumnIndexOrThrow(_stmt, "aspect")
    val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
    val _columnIndexOfFavoritedTimestamp: Int = getColumnIndexOrThrow(_stmt, "favoritedTimestamp")
    val _columnIndexOfStampCost: Int = getColumnIndexOrThrow(_stmt, "stampCost")
    val _columnIndexOfStampCostFlexibility: Int = getColumnIndexOrThrow(_stmt, "stampCostFlexibility")
    val _columnIndexOfPeeringCost: Int = getColumnIndexOrThrow(_stmt, "peeringCost")
    val _columnIndexOfPropagationTransferLimitKb: Int = getColumnIndexOrThrow(_stmt, "propagationTransferLimitKb")
    val _columnIndexOfComputedIdentityHash: Int = getColumnIndexOrThrow(_stmt, "computedIdentityHash")
    // Non-null fields are read directly, while nullable ones go through isNull first. Hops and the
    // cost and limit fields are narrowed from Long to Int.
    return AnnounceEntity(
        destinationHash = _stmt.getText(_columnIndexOfDestinationHash),
        peerName = _stmt.getText(_columnIndexOfPeerName),
        publicKey = _stmt.getBlob(_columnIndexOfPublicKey),
        appData = if (_stmt.isNull(_columnIndexOfAppData)) null else _stmt.getBlob(_columnIndexOfAppData),
        hops = _stmt.getLong(_columnIndexOfHops).toInt(),
        lastSeenTimestamp = _stmt.getLong(_columnIndexOfLastSeenTimestamp),
        nodeType = _stmt.getText(_columnIndexOfNodeType),
        receivingInterface = if (_stmt.isNull(_columnIndexOfReceivingInterface)) null else _stmt.getText(_columnIndexOfReceivingInterface),
        receivingInterfaceType = if (_stmt.isNull(_columnIndexOfReceivingInterfaceType)) null else _stmt.getText(_columnIndexOfReceivingInterfaceType),
        aspect = if (_stmt.isNull(_columnIndexOfAspect)) null else _stmt.getText(_columnIndexOfAspect),
        isFavorite = _stmt.getLong(_columnIndexOfIsFavorite).toInt() != 0,
        favoritedTimestamp = if (_stmt.isNull(_columnIndexOfFavoritedTimestamp)) null else _stmt.getLong(_columnIndexOfFavoritedTimestamp),
        stampCost = if (_stmt.isNull(_columnIndexOfStampCost)) null else _stmt.getLong(_columnIndexOfStampCost).toInt(),
        stampCostFlexibility = if (_stmt.isNull(_columnIndexOfStampCostFlexibility)) null else _stmt.getLong(_columnIndexOfStampCostFlexibility).toInt(),
        peeringCost = if (_stmt.isNull(_columnIndexOfPeeringCost)) null else _stmt.getLong(_columnIndexOfPeeringCost).toInt(),
        propagationTransferLimitKb = if (_stmt.isNull(_columnIndexOfPropagationTransferLimitKb)) null else _stmt.getLong(_columnIndexOfPropagationTransferLimitKb).toInt(),
        computedIdentityHash = if (_stmt.isNull(_columnIndexOfComputedIdentityHash)) null else _stmt.getText(_columnIndexOfComputedIdentityHash),
    )
  }

  public override fun getMapAnnounceLookups(): Flow<List<MapAnnounceLookup>> {
    val _sql: String = "SELECT a.destinationHash, a.peerName, a.publicKey, i.iconName, i.foregroundColor AS iconForegroundColor, i.backgroundColor AS iconBackgroundColor FROM announces a LEFT JOIN peer_icons i ON i.destinationHash = a.destinationHash"
    // Naming both tables makes the list emit again when either announces or peer_icons changes, so
    // a newly stored icon reaches the map without a new announce.
    return createFlow(__db, false, arrayOf("announces", "peer_icons")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<MapAnnounceLookup> = mutableListOf()
        while (_stmt.step()) {
          // Columns are read by position in the SELECT list (0 destinationHash, 1 peerName, 2
          // publicKey, 3 to 5 the icon fields), not in the constructor's argument order.
          // Reordering the SELECT list means updating these indices.
          _result.add(
            MapAnnounceLookup(
              destinationHash = _stmt.getText(0),
              peerName = if (_stmt.isNull(1)) null else _stmt.getText(1),
              iconName = if (_stmt.isNull(3)) null else _stmt.getText(3),
              iconForegroundColor = if (_stmt.isNull(4)) null else _stmt.getText(4),
              iconBackgroundColor = if (_stmt.isNull(5)) null else _stmt.getText(5),
              publicKey = if (_stmt.isNull(2)) null else _stmt.getBlob(2),
            ),
          )
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * This DAO needs no type converters, since every field maps directly to a SQLite text, blob or
     * integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
