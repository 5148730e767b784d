package network.columba.app.`data`.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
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

  public override suspend fun insertBlockedPeer(blockedPeer: BlockedPeerEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBlockedPeerEntity.insert(_connection, blockedPeer)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
