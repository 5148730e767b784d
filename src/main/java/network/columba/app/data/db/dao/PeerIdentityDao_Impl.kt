/*
 * Implements the peer identity data access on Room, keeping each peer's hash, public key bytes and
 * last-seen timestamp in the peer_identities table. The two statement adapters are built once in
 * the constructor and serve inserts and updates. The reads and the delete prepare their own SQL on
 * each call. Every method runs through performSuspending: writes ask for a writable connection
 * inside a transaction, reads ask for a read-only one without. Every prepared statement is closed
 * in a finally block, and result rows become PeerIdentityEntity values through column positions
 * looked up by name.
 */
package network.columba.app.`data`.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import network.columba.app.`data`.db.entity.PeerIdentityEntity

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class PeerIdentityDao_Impl(
  __db: RoomDatabase,
) : PeerIdentityDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPeerIdentityEntity: EntityInsertAdapter<PeerIdentityEntity>

  private val __updateAdapterOfPeerIdentityEntity: EntityDeleteOrUpdateAdapter<PeerIdentityEntity>
  init {
    this.__db = __db
    // OR REPLACE makes a conflicting row get deleted and the new one written, so inserting a known
    // peer refreshes its key and timestamp instead of failing.
    this.__insertAdapterOfPeerIdentityEntity = object : EntityInsertAdapter<PeerIdentityEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `peer_identities` (`peerHash`,`publicKey`,`lastSeenTimestamp`) VALUES (?,?,?)"

      // Bind positions 1 to 3 follow the column order in the INSERT text, so changing one without
      // the other writes values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: PeerIdentityEntity) {
        statement.bindText(1, entity.peerHash)
        statement.bindBlob(2, entity.publicKey)
        statement.bindLong(3, entity.lastSeenTimestamp)
      }
    }
    // OR ABORT makes a constraint violation undo this statement and throw. An entity whose
    // peerHash matches no row changes nothing and raises nothing.
    this.__updateAdapterOfPeerIdentityEntity = object :
        EntityDeleteOrUpdateAdapter<PeerIdentityEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `peer_identities` SET `peerHash` = ?,`publicKey` = ?,`lastSeenTimestamp` = ? WHERE `peerHash` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PeerIdentityEntity) {
        // peerHash is bound both as a new value and as the WHERE key from the same entity, so this
        // update finds the row by its own hash and never changes the key.
        statement.bindText(1, entity.peerHash)
        statement.bindBlob(2, entity.publicKey)
        statement.bindLong(3, entity.lastSeenTimestamp)
        // WHERE clause key
        statement.bindText(4, entity.peerHash)
      }
    }
  }

  public override suspend fun insertPeerIdentity(peerIdentity: PeerIdentityEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPeerIdentityEntity.insert(_connection, peerIdentity)
  }

  /**
   * The list goes through one statement in a single transaction, so an exception on any element
   * rolls back the rows written before it.
   */
  public override suspend fun insertPeerIdentities(peerIdentities: List<PeerIdentityEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPeerIdentityEntity.insert(_connection, peerIdentities)
  }

  /**
   * The adapter's count of changed rows is dropped, so callers cannot tell whether a row was
   * found.
   */
  public override suspend fun updatePeerIdentity(peerIdentity: PeerIdentityEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPeerIdentityEntity.handle(_connection, peerIdentity)
  }

  /**
   * Only the first matching row is read; when step() finds none the result is null.
   */
  public override suspend fun getPeerIdentity(peerHash: String): PeerIdentityEntity? {
    val _sql: String = "SELECT * FROM peer_identities WHERE peerHash = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, peerHash)
        // Positions are resolved by name because SELECT * returns the table's own column order; a
        // missing column throws here instead of reading the wrong field.
        val _columnIndexOfPeerHash: Int = getColumnIndexOrThrow(_stmt, "peerHash")
        val _columnIndexOfPublicKey: Int = getColumnIndexOrThrow(_stmt, "publicKey")
        val _columnIndexOfLastSeenTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "lastSeenTimestamp")
        val _result: PeerIdentityEntity?
        if (_stmt.step()) {
          val _tmpPeerHash: String
          _tmpPeerHash = _stmt.getText(_columnIndexOfPeerHash)
          val _tmpPublicKey: ByteArray
          _tmpPublicKey = _stmt.getBlob(_columnIndexOfPublicKey)
          val _tmpLastSeenTimestamp: Long
          _tmpLastSeenTimestamp = _stmt.getLong(_columnIndexOfLastSeenTimestamp)
          _result = PeerIdentityEntity(_tmpPeerHash,_tmpPublicKey,_tmpLastSeenTimestamp)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * An empty table yields an empty list. Without ORDER BY the row order is whatever SQLite
   * returns.
   */
  public override suspend fun getAllPeerIdentities(): List<PeerIdentityEntity> {
    val _sql: String = "SELECT * FROM peer_identities"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPeerHash: Int = getColumnIndexOrThrow(_stmt, "peerHash")
        val _columnIndexOfPublicKey: Int = getColumnIndexOrThrow(_stmt, "publicKey")
        val _columnIndexOfLastSeenTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "lastSeenTimestamp")
        val _result: MutableList<PeerIdentityEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PeerIdentityEntity
          val _tmpPeerHash: String
          _tmpPeerHash = _stmt.getText(_columnIndexOfPeerHash)
          val _tmpPublicKey: ByteArray
          _tmpPublicKey = _stmt.getBlob(_columnIndexOfPublicKey)
          val _tmpLastSeenTimestamp: Long
          _tmpLastSeenTimestamp = _stmt.getLong(_columnIndexOfLastSeenTimestamp)
          _item = PeerIdentityEntity(_tmpPeerHash,_tmpPublicKey,_tmpLastSeenTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Rows come newest first. For example, limit 20 with offset 40 skips the 40 most recent rows and
   * returns the next 20. Rows with equal timestamps have no tie-break, so they can shift between
   * pages.
   */
  public override suspend fun getPeerIdentitiesBatch(limit: Int, offset: Int):
      List<PeerIdentityEntity> {
    val _sql: String =
        "SELECT * FROM peer_identities ORDER BY lastSeenTimestamp DESC LIMIT ? OFFSET ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfPeerHash: Int = getColumnIndexOrThrow(_stmt, "peerHash")
        val _columnIndexOfPublicKey: Int = getColumnIndexOrThrow(_stmt, "publicKey")
        val _columnIndexOfLastSeenTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "lastSeenTimestamp")
        val _result: MutableList<PeerIdentityEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PeerIdentityEntity
          val _tmpPeerHash: String
          _tmpPeerHash = _stmt.getText(_columnIndexOfPeerHash)
          val _tmpPublicKey: ByteArray
          _tmpPublicKey = _stmt.getBlob(_columnIndexOfPublicKey)
          val _tmpLastSeenTimestamp: Long
          _tmpLastSeenTimestamp = _stmt.getLong(_columnIndexOfLastSeenTimestamp)
          _item = PeerIdentityEntity(_tmpPeerHash,_tmpPublicKey,_tmpLastSeenTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deleting a hash that has no row affects nothing and does not throw, because the result of
   * step() is ignored.
   */
  public override suspend fun deletePeerIdentity(peerHash: String): Unit {
    val _sql: String = "DELETE FROM peer_identities WHERE peerHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, peerHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The list is empty because every column maps straight to text, blob or long without converters.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
