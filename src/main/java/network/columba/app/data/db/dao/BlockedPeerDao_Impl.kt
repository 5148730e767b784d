/*
 * Implements the block list on Room's statement API. Inserts go through an INSERT OR REPLACE
 * adapter built once in init, and the list is a Flow that runs again whenever blocked_peers
 * changes. The delete is a single parameterized statement run in a write transaction, and every
 * statement is closed in a finally block.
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
import network.columba.app.`data`.db.entity.BlockedPeerEntity

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class BlockedPeerDao_Impl(
  __db: RoomDatabase,
) : BlockedPeerDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfBlockedPeerEntity: EntityInsertAdapter<BlockedPeerEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfBlockedPeerEntity = object : EntityInsertAdapter<BlockedPeerEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `blocked_peers` (`peerHash`,`identityHash`,`peerIdentityHash`,`displayName`,`blockedTimestamp`,`isBlackholeEnabled`,`routingAspect`) VALUES (?,?,?,?,?,?,?)"

      // Bind positions follow the column list in createQuery. Nullable fields bind SQL NULL, and
      // isBlackholeEnabled is stored as 1 or 0.
      protected override fun bind(statement: SQLiteStatement, entity: BlockedPeerEntity) {
        statement.bindText(1, entity.peerHash)
        statement.bindText(2, entity.identityHash)
        entity.peerIdentityHash.let { if (it == null) statement.bindNull(3) else statement.bindText(3, it) }
        entity.displayName.let { if (it == null) statement.bindNull(4) else statement.bindText(4, it) }
        statement.bindLong(5, entity.blockedTimestamp)
        statement.bindLong(6, if (entity.isBlackholeEnabled) 1L else 0L)
        entity.routingAspect.let { if (it == null) statement.bindNull(7) else statement.bindText(7, it) }
      }
    }
  }

  /**
   * If the new row conflicts with a stored one, the stored one is replaced, so blocking again
   * refreshes its fields instead of failing.
   */
  public override suspend fun insertBlockedPeer(blockedPeer: BlockedPeerEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBlockedPeerEntity.insert(_connection, blockedPeer)
  }

  /**
   * Emits the identity's list when collected and again after every write to blocked_peers, newest
   * block first. An identity with no blocks emits an empty list.
   */
  public override fun getBlockedPeers(identityHash: String): Flow<List<BlockedPeerEntity>> {
    val _sql: String = "SELECT * FROM blocked_peers WHERE identityHash = ? ORDER BY blockedTimestamp DESC"
    return createFlow(__db, false, arrayOf("blocked_peers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, identityHash)
        val _result: MutableList<BlockedPeerEntity> = mutableListOf()
        while (_stmt.step()) {
          // Columns are read by position, which relies on blocked_peers declaring them in this
          // order, since SELECT * returns them in table order. Any non-zero isBlackholeEnabled
          // reads as true.
          _result.add(
            BlockedPeerEntity(
              peerHash = _stmt.getText(0),
              identityHash = _stmt.getText(1),
              peerIdentityHash = if (_stmt.isNull(2)) null else _stmt.getText(2),
              displayName = if (_stmt.isNull(3)) null else _stmt.getText(3),
              blockedTimestamp = _stmt.getLong(4),
              isBlackholeEnabled = _stmt.getLong(5).toInt() != 0,
              routingAspect = if (_stmt.isNull(6)) null else _stmt.getText(6),
            ),
          )
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Both hashes must match, so the same peer stays blocked for other identities, and an unmatched
   * pair deletes nothing.
   */
  public override suspend fun deleteBlockedPeer(peerHash: String, identityHash: String) {
    val _sql: String = "DELETE FROM blocked_peers WHERE peerHash = ? AND identityHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, peerHash)
        _stmt.bindText(2, identityHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
