/*
 * Implements ConversationDao over a RoomDatabase. Flow reads use createFlow watching only the
 * conversations table. Suspend calls use performSuspending, as read-only reads for lookups and as
 * transactions for writes. Each query prepares its statement per call, binds it by 1-based
 * position and closes it in a finally block. Full rows from SELECT * are mapped by
 * __readConversationEntity, while the peer-name lookup reads its two columns by position.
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
import network.columba.app.`data`.db.entity.ConversationEntity
import network.columba.app.`data`.model.ConversationPeerNameLookup

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ConversationDao_Impl(
  __db: RoomDatabase,
) : ConversationDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertConversation call.
   */
  private val __insertAdapterOfConversationEntity: EntityInsertAdapter<ConversationEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfConversationEntity = object : EntityInsertAdapter<ConversationEntity>() {
      // INSERT OR IGNORE leaves an existing conversation untouched, including its unread count and
      // last message, and does not replace or delete the row.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `conversations` (`peerHash`,`identityHash`,`peerName`,`peerPublicKey`,`lastMessage`,`lastMessageTimestamp`,`unreadCount`,`lastSeenTimestamp`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationEntity) {
        statement.bindText(1, entity.peerHash)
        statement.bindText(2, entity.identityHash)
        statement.bindText(3, entity.peerName)
        // The public key is the only nullable field bound here. It becomes NULL when it is absent.
        val _tmpPeerPublicKey: ByteArray? = entity.peerPublicKey
        if (_tmpPeerPublicKey == null) {
          statement.bindNull(4)
        } else {
          statement.bindBlob(4, _tmpPeerPublicKey)
        }
        statement.bindText(5, entity.lastMessage)
        statement.bindLong(6, entity.lastMessageTimestamp)
        // The Int count is widened to Long for binding, and __readConversationEntity narrows it
        // back with toInt().
        statement.bindLong(7, entity.unreadCount.toLong())
        statement.bindLong(8, entity.lastSeenTimestamp)
      }
    }
  }

  public override fun getAllConversations(identityHash: String): Flow<List<ConversationEntity>> {
    val _sql: String = "SELECT * FROM conversations WHERE identityHash = ? ORDER BY lastMessageTimestamp DESC"
    // Watches only conversations, so changes in other tables do not rerun this query.
    return createFlow(__db, false, arrayOf("conversations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, identityHash)
        val _result: MutableList<ConversationEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readConversationEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getConversation(peerHash: String, identityHash: String): ConversationEntity? {
    val _sql: String = "SELECT * FROM conversations WHERE peerHash = ? AND identityHash = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, peerHash)
        _stmt.bindText(2, identityHash)
        // A one-shot read that returns null when the pair has no conversation.
        if (_stmt.step()) __readConversationEntity(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs in a write transaction. A duplicate is skipped without an error.
   */
  public override suspend fun insertConversation(conversation: ConversationEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfConversationEntity.insert(_connection, conversation)
  }

  public override suspend fun updateLastMessage(
    peerHash: String,
    identityHash: String,
    lastMessage: String,
    timestamp: Long,
    unreadIncrement: Int,
  ) {
    val _sql: String =
        "UPDATE conversations SET lastMessage = ?, lastMessageTimestamp = ?, unreadCount = unreadCount + ? WHERE peerHash = ? AND identityHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, lastMessage)
        _stmt.bindLong(2, timestamp)
        // The increment is applied in SQL to the stored value, so the caller never has to read the
        // current count first.
        _stmt.bindLong(3, unreadIncrement.toLong())
        _stmt.bindText(4, peerHash)
        _stmt.bindText(5, identityHash)
        // step() runs the UPDATE. A missing row changes nothing and raises no error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updatePeerName(peerHash: String, peerName: String) {
    val _sql: String = "UPDATE conversations SET peerName = ? WHERE peerHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, peerName)
        // Only peerHash is bound because the WHERE clause has no identity, so the name changes in
        // every identity's row for this peer.
        _stmt.bindText(2, peerHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markAsRead(peerHash: String, identityHash: String) {
    val _sql: String = "UPDATE conversations SET unreadCount = 0 WHERE peerHash = ? AND identityHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, peerHash)
        _stmt.bindText(2, identityHash)
        // Running this on a missing conversation changes nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteConversation(peerHash: String, identityHash: String) {
    val _sql: String = "DELETE FROM conversations WHERE peerHash = ? AND identityHash = ?"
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

  /**
   * Columns are found by name because SELECT * returns them in table order, which this code does
   * not fix, and a missing column throws. unreadCount is read as Long and narrowed with toInt().
   */
  private fun __readConversationEntity(_stmt: SQLiteStatement): ConversationEntity {
    val _peerPublicKey: Int = getColumnIndexOrThrow(_stmt, "peerPublicKey")
    return ConversationEntity(
      peerHash = _stmt.getText(getColumnIndexOrThrow(_stmt, "peerHash")),
      identityHash = _stmt.getText(getColumnIndexOrThrow(_stmt, "identityHash")),
      peerName = _stmt.getText(getColumnIndexOrThrow(_stmt, "peerName")),
      peerPublicKey = if (_stmt.isNull(_peerPublicKey)) null else _stmt.getBlob(_peerPublicKey),
      lastMessage = _stmt.getText(getColumnIndexOrThrow(_stmt, "lastMessage")),
      lastMessageTimestamp = _stmt.getLong(getColumnIndexOrThrow(_stmt, "lastMessageTimestamp")),
      unreadCount = _stmt.getLong(getColumnIndexOrThrow(_stmt, "unreadCount")).toInt(),
      lastSeenTimestamp = _stmt.getLong(getColumnIndexOrThrow(_stmt, "lastSeenTimestamp")),
    )
  }

  public override fun getConversationPeerNames(): Flow<List<ConversationPeerNameLookup>> {
    val _sql: String = "SELECT peerHash, peerName FROM conversations"
    return createFlow(__db, false, arrayOf("conversations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ConversationPeerNameLookup> = mutableListOf()
        while (_stmt.step()) {
          // Reads by position. Column 0 is peerHash and column 1 is peerName, matching the
          // explicit select list.
          _result.add(ConversationPeerNameLookup(peerHash = _stmt.getText(0), peerName = _stmt.getText(1)))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports no type converters, since every column is bound directly as text, an integer or a
   * blob.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
