/*
 * Runs the message queries on SQLite. Single-row reads and all writes execute inside
 * performSuspending with a statement that a finally block closes. getMessagesForConversation
 * returns a Flow that re-runs its query when the messages table changes. Every read maps rows
 * through one shared row reader. Inserts use a prebuilt adapter whose INSERT OR IGNORE drops a
 * conflicting row without error, so insertMessage gives no sign of a duplicate.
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
import network.columba.app.`data`.db.entity.MessageEntity

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class MessageDao_Impl(
  __db: RoomDatabase,
) : MessageDao {
  /**
   * The database that every statement in this class runs against.
   */
  private val __db: RoomDatabase

  /**
   * Created once in init; insertMessage reuses it on every call.
   */
  private val __insertAdapterOfMessageEntity: EntityInsertAdapter<MessageEntity>
  init {
    this.__db = __db
    // The twenty column names in the insert text line up with bind indices 1 to 20. Changing one
    // side without the other shifts every later value into the wrong column.
    this.__insertAdapterOfMessageEntity = object : EntityInsertAdapter<MessageEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `messages` (`id`,`conversationHash`,`identityHash`,`content`,`timestamp`,`isFromMe`,`status`,`isRead`,`fieldsJson`,`reactionsJson`,`deliveryMethod`,`errorMessage`,`replyToMessageId`,`receivedHopCount`,`receivedInterface`,`receivedRssi`,`receivedSnr`,`receivedAt`,`sentInterface`,`signatureVerified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MessageEntity) {
        // Indices 1 to 8 hold non-null fields and are bound as they are. Booleans go in as 1L or
        // 0L.
        entity.id.let { v -> statement.bindText(1, v) }
        entity.conversationHash.let { v -> statement.bindText(2, v) }
        entity.identityHash.let { v -> statement.bindText(3, v) }
        entity.content.let { v -> statement.bindText(4, v) }
        entity.timestamp.let { v -> statement.bindLong(5, v) }
        entity.isFromMe.let { v -> statement.bindLong(6, (if (v) 1L else 0L)) }
        entity.status.let { v -> statement.bindText(7, v) }
        entity.isRead.let { v -> statement.bindLong(8, (if (v) 1L else 0L)) }
        // From index 9 on, every field is nullable and is bound as SQL NULL when absent.
        entity.fieldsJson.let { v -> if (v == null) statement.bindNull(9) else statement.bindText(9, v) }
        entity.reactionsJson.let { v -> if (v == null) statement.bindNull(10) else statement.bindText(10, v) }
        entity.deliveryMethod.let { v -> if (v == null) statement.bindNull(11) else statement.bindText(11, v) }
        entity.errorMessage.let { v -> if (v == null) statement.bindNull(12) else statement.bindText(12, v) }
        entity.replyToMessageId.let { v -> if (v == null) statement.bindNull(13) else statement.bindText(13, v) }
        // Hop count and RSSI are widened from Int to Long for binding.
        entity.receivedHopCount.let { v -> if (v == null) statement.bindNull(14) else statement.bindLong(14, v.toLong()) }
        entity.receivedInterface.let { v -> if (v == null) statement.bindNull(15) else statement.bindText(15, v) }
        entity.receivedRssi.let { v -> if (v == null) statement.bindNull(16) else statement.bindLong(16, v.toLong()) }
        // Widening a Float to a Double is exact, so the reader's toFloat() returns the same value:
        // 7.25f is stored as 7.25 and reads back as 7.25f.
        entity.receivedSnr.let { v -> if (v == null) statement.bindNull(17) else statement.bindDouble(17, v.toDouble()) }
        entity.receivedAt.let { v -> if (v == null) statement.bindNull(18) else statement.bindLong(18, v) }
        entity.sentInterface.let { v -> if (v == null) statement.bindNull(19) else statement.bindText(19, v) }
        // Stored as NULL, 0 or 1, so an absent value stays distinct from false when read back.
        entity.signatureVerified.let { v -> if (v == null) statement.bindNull(20) else statement.bindLong(20, (if (v) 1L else 0L)) }
      }
    }
  }

  /**
   * Runs in a write transaction. Because of IGNORE, re-inserting an existing message cannot
   * refresh its status or reactions; updateMessageStatus and updateMessageReactions change those
   * columns.
   */
  public override suspend fun insertMessage(message: MessageEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMessageEntity.insert(_connection, message)
  }

  public override suspend fun deleteMessage(
    messageId: String,
    conversationHash: String,
    identityHash: String,
  ): Unit {
    val _sql: String =
        "DELETE FROM messages WHERE id = ? AND conversationHash = ? AND identityHash = ?"
    // This is a write path: not read-only and wrapped in a transaction, unlike getMessageById.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binds in the same order as the placeholders: id, conversation, identity.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, messageId)
        _argIndex = 2
        _stmt.bindText(_argIndex, conversationHash)
        _argIndex = 3
        _stmt.bindText(_argIndex, identityHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The Flow watches the whole messages table, so it re-runs this query after any write there,
   * including writes to other conversations.
   */
  public override fun getMessagesForConversation(
    conversationHash: String,
    identityHash: String,
  ): Flow<List<MessageEntity>> {
    val _sql: String =
        "SELECT * FROM messages WHERE conversationHash = ? AND identityHash = ? ORDER BY timestamp ASC"
    return createFlow(__db, false, arrayOf("messages")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, conversationHash)
        _argIndex = 2
        _stmt.bindText(_argIndex, identityHash)
        // Rows arrive in timestamp order, and messages with equal timestamps have no defined
        // order. An empty conversation yields an empty list.
        val _result: MutableList<MessageEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readMessageEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads on a read-only connection without a transaction. A second matching row would never be
   * read because of LIMIT 1.
   */
  public override suspend fun getMessageById(messageId: String, identityHash: String): MessageEntity? {
    val _sql: String = "SELECT * FROM messages WHERE id = ? AND identityHash = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, messageId)
        _argIndex = 2
        _stmt.bindText(_argIndex, identityHash)
        if (_stmt.step()) __readMessageEntity(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Replaces the stored reactions text as a whole and merges nothing, so a caller adding one
   * reaction has to pass the complete new JSON.
   */
  public override suspend fun updateMessageReactions(
    messageId: String,
    identityHash: String,
    reactionsJson: String,
  ): Unit {
    val _sql: String = "UPDATE messages SET reactionsJson = ? WHERE id = ? AND identityHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The new value fills the first placeholder; id and identity follow, unlike the parameter
        // order.
        _stmt.bindText(_argIndex, reactionsJson)
        _argIndex = 2
        _stmt.bindText(_argIndex, messageId)
        _argIndex = 3
        _stmt.bindText(_argIndex, identityHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Status binds first, then id and identity. An unknown id updates no row and raises no error.
   */
  public override suspend fun updateMessageStatus(
    messageId: String,
    identityHash: String,
    status: String,
  ): Unit {
    val _sql: String = "UPDATE messages SET status = ? WHERE id = ? AND identityHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, status)
        _argIndex = 2
        _stmt.bindText(_argIndex, messageId)
        _argIndex = 3
        _stmt.bindText(_argIndex, identityHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /** Reads the current row of a `SELECT * FROM messages` statement. */
  private fun __readMessageEntity(_stmt: SQLiteStatement): MessageEntity {
    // The column indices are looked up again for every row read. A column missing from the result
    // throws and fails the query.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfConversationHash: Int = getColumnIndexOrThrow(_stmt, "conversationHash")
    val _columnIndexOfIdentityHash: Int = getColumnIndexOrThrow(_stmt, "identityHash")
    val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
    val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
    val _columnIndexOfIsFromMe: Int = getColumnIndexOrThrow(_stmt, "isFromMe")
    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
    val _columnIndexOfFieldsJson: Int = getColumnIndexOrThrow(_stmt, "fieldsJson")
    val _columnIndexOfReactionsJson: Int = getColumnIndexOrThrow(_stmt, "reactionsJson")
    val _columnIndexOfDeliveryMethod: Int = getColumnIndexOrThrow(_stmt, "deliveryMethod")
    val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
    val _columnIndexOfReplyToMessageId: Int = getColumnIndexOrThrow(_stmt, "replyToMessageId")
    val _columnIndexOfReceivedHopCount: Int = getColumnIndexOrThrow(_stmt, "receivedHopCount")
    val _columnIndexOfReceivedInterface: Int = getColumnIndexOrThrow(_stmt, "receivedInterface")
    val _columnIndexOfReceivedRssi: Int = getColumnIndexOrThrow(_stmt, "receivedRssi")
    val _columnIndexOfReceivedSnr: Int = getColumnIndexOrThrow(_stmt, "receivedSnr")
    val _columnIndexOfReceivedAt: Int = getColumnIndexOrThrow(_stmt, "receivedAt")
    val _columnIndexOfSentInterface: Int = getColumnIndexOrThrow(_stmt, "sentInterface")
    val _columnIndexOfSignatureVerified: Int = getColumnIndexOrThrow(_stmt, "signatureVerified")
    val _tmpId: String = _stmt.getText(_columnIndexOfId)
    val _tmpConversationHash: String = _stmt.getText(_columnIndexOfConversationHash)
    val _tmpIdentityHash: String = _stmt.getText(_columnIndexOfIdentityHash)
    val _tmpContent: String = _stmt.getText(_columnIndexOfContent)
    val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
    // Any non-zero stored integer reads back as true.
    val _tmpIsFromMe: Boolean = _stmt.getLong(_columnIndexOfIsFromMe).toInt() != 0
    val _tmpStatus: String = _stmt.getText(_columnIndexOfStatus)
    val _tmpIsRead: Boolean = _stmt.getLong(_columnIndexOfIsRead).toInt() != 0
    // Nullable columns are tested with isNull first, so a stored NULL becomes a Kotlin null.
    val _tmpFieldsJson: String? = if (_stmt.isNull(_columnIndexOfFieldsJson)) null else _stmt.getText(_columnIndexOfFieldsJson)
    val _tmpReactionsJson: String? = if (_stmt.isNull(_columnIndexOfReactionsJson)) null else _stmt.getText(_columnIndexOfReactionsJson)
    val _tmpDeliveryMethod: String? = if (_stmt.isNull(_columnIndexOfDeliveryMethod)) null else _stmt.getText(_columnIndexOfDeliveryMethod)
    val _tmpErrorMessage: String? = if (_stmt.isNull(_columnIndexOfErrorMessage)) null else _stmt.getText(_columnIndexOfErrorMessage)
    val _tmpReplyToMessageId: String? = if (_stmt.isNull(_columnIndexOfReplyToMessageId)) null else _stmt.getText(_columnIndexOfReplyToMessageId)
    // The stored 64-bit value is narrowed with toInt(), which keeps only the low 32 bits if a
    // larger number was ever written.
    val _tmpReceivedHopCount: Int? = if (_stmt.isNull(_columnIndexOfReceivedHopCount)) null else _stmt.getLong(_columnIndexOfReceivedHopCount).toInt()
    val _tmpReceivedInterface: String? = if (_stmt.isNull(_columnIndexOfReceivedInterface)) null else _stmt.getText(_columnIndexOfReceivedInterface)
    val _tmpReceivedRssi: Int? = if (_stmt.isNull(_columnIndexOfReceivedRssi)) null else _stmt.getLong(_columnIndexOfReceivedRssi).toInt()
    // Read back as a Double and narrowed to Float, matching how the value was bound.
    val _tmpReceivedSnr: Float? = if (_stmt.isNull(_columnIndexOfReceivedSnr)) null else _stmt.getDouble(_columnIndexOfReceivedSnr).toFloat()
    val _tmpReceivedAt: Long? = if (_stmt.isNull(_columnIndexOfReceivedAt)) null else _stmt.getLong(_columnIndexOfReceivedAt)
    val _tmpSentInterface: String? = if (_stmt.isNull(_columnIndexOfSentInterface)) null else _stmt.getText(_columnIndexOfSentInterface)
    val _tmpSignatureVerified: Boolean? = if (_stmt.isNull(_columnIndexOfSignatureVerified)) null else _stmt.getLong(_columnIndexOfSignatureVerified).toInt() != 0
    return MessageEntity(
        id = _tmpId,
        conversationHash = _tmpConversationHash,
        identityHash = _tmpIdentityHash,
        content = _tmpContent,
        timestamp = _tmpTimestamp,
        isFromMe = _tmpIsFromMe,
        status = _tmpStatus,
        isRead = _tmpIsRead,
        fieldsJson = _tmpFieldsJson,
        reactionsJson = _tmpReactionsJson,
        deliveryMethod = _tmpDeliveryMethod,
        errorMessage = _tmpErrorMessage,
        replyToMessageId = _tmpReplyToMessageId,
        receivedHopCount = _tmpReceivedHopCount,
        receivedInterface = _tmpReceivedInterface,
        receivedRssi = _tmpReceivedRssi,
        receivedSnr = _tmpReceivedSnr,
        receivedAt = _tmpReceivedAt,
        sentInterface = _tmpSentInterface,
        signatureVerified = _tmpSignatureVerified,
    )
  }

  /**
   * No type converters are needed; every field maps to a text, integer, real or null column.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
