package network.columba.app.`data`.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import network.columba.app.`data`.db.entity.MessageEntity

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class MessageDao_Impl(
  __db: RoomDatabase,
) : MessageDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfMessageEntity: EntityInsertAdapter<MessageEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfMessageEntity = object : EntityInsertAdapter<MessageEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `messages` (`id`,`conversationHash`,`identityHash`,`content`,`timestamp`,`isFromMe`,`status`,`isRead`,`fieldsJson`,`reactionsJson`,`deliveryMethod`,`errorMessage`,`replyToMessageId`,`receivedHopCount`,`receivedInterface`,`receivedRssi`,`receivedSnr`,`receivedAt`,`sentInterface`,`signatureVerified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MessageEntity) {
        entity.id.let { v -> statement.bindText(1, v) }
        entity.conversationHash.let { v -> statement.bindText(2, v) }
        entity.identityHash.let { v -> statement.bindText(3, v) }
        entity.content.let { v -> statement.bindText(4, v) }
        entity.timestamp.let { v -> statement.bindLong(5, v) }
        entity.isFromMe.let { v -> statement.bindLong(6, (if (v) 1L else 0L)) }
        entity.status.let { v -> statement.bindText(7, v) }
        entity.isRead.let { v -> statement.bindLong(8, (if (v) 1L else 0L)) }
        entity.fieldsJson.let { v -> if (v == null) statement.bindNull(9) else statement.bindText(9, v) }
        entity.reactionsJson.let { v -> if (v == null) statement.bindNull(10) else statement.bindText(10, v) }
        entity.deliveryMethod.let { v -> if (v == null) statement.bindNull(11) else statement.bindText(11, v) }
        entity.errorMessage.let { v -> if (v == null) statement.bindNull(12) else statement.bindText(12, v) }
        entity.replyToMessageId.let { v -> if (v == null) statement.bindNull(13) else statement.bindText(13, v) }
        entity.receivedHopCount.let { v -> if (v == null) statement.bindNull(14) else statement.bindLong(14, v.toLong()) }
        entity.receivedInterface.let { v -> if (v == null) statement.bindNull(15) else statement.bindText(15, v) }
        entity.receivedRssi.let { v -> if (v == null) statement.bindNull(16) else statement.bindLong(16, v.toLong()) }
        entity.receivedSnr.let { v -> if (v == null) statement.bindNull(17) else statement.bindDouble(17, v.toDouble()) }
        entity.receivedAt.let { v -> if (v == null) statement.bindNull(18) else statement.bindLong(18, v) }
        entity.sentInterface.let { v -> if (v == null) statement.bindNull(19) else statement.bindText(19, v) }
        entity.signatureVerified.let { v -> if (v == null) statement.bindNull(20) else statement.bindLong(20, (if (v) 1L else 0L)) }
      }
    }
  }

  public override suspend fun insertMessage(message: MessageEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMessageEntity.insert(_connection, message)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
