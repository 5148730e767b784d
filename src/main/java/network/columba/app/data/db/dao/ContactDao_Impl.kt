package network.columba.app.`data`.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import network.columba.app.`data`.db.entity.ContactEntity

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ContactDao_Impl(
  __db: RoomDatabase,
) : ContactDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfContactEntity: EntityInsertAdapter<ContactEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfContactEntity = object : EntityInsertAdapter<ContactEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `contacts` (`destinationHash`,`identityHash`,`publicKey`,`customNickname`,`notes`,`tags`,`addedTimestamp`,`addedVia`,`lastInteractionTimestamp`,`isPinned`,`status`,`isMyRelay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ContactEntity) {
        statement.bindText(1, entity.destinationHash)
        statement.bindText(2, entity.identityHash)
        entity.publicKey.let { if (it == null) statement.bindNull(3) else statement.bindBlob(3, it) }
        entity.customNickname.let { if (it == null) statement.bindNull(4) else statement.bindText(4, it) }
        entity.notes.let { if (it == null) statement.bindNull(5) else statement.bindText(5, it) }
        entity.tags.let { if (it == null) statement.bindNull(6) else statement.bindText(6, it) }
        statement.bindLong(7, entity.addedTimestamp)
        statement.bindText(8, entity.addedVia)
        statement.bindLong(9, entity.lastInteractionTimestamp)
        statement.bindLong(10, if (entity.isPinned) 1L else 0L)
        statement.bindText(11, entity.status)
        statement.bindLong(12, if (entity.isMyRelay) 1L else 0L)
      }
    }
  }

  public override fun contactExistsFlow(destinationHash: String, identityHash: String): Flow<Boolean> {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM contacts WHERE destinationHash = ? AND identityHash = ?)"
    return createFlow(__db, false, arrayOf("contacts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, destinationHash)
        _stmt.bindText(2, identityHash)
        _stmt.step() && _stmt.getLong(0) != 0L
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertContact(contact: ContactEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfContactEntity.insert(_connection, contact)
  }

  public override suspend fun deleteContact(destinationHash: String, identityHash: String) {
    val _sql: String = "DELETE FROM contacts WHERE destinationHash = ? AND identityHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, destinationHash)
        _stmt.bindText(2, identityHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getMyRelayHash(identityHash: String): String? {
    val _sql: String = "SELECT destinationHash FROM contacts WHERE identityHash = ? AND isMyRelay = 1 LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, identityHash)
        if (_stmt.step()) _stmt.getText(0) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
