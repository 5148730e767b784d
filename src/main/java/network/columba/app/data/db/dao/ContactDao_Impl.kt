/*
 * Implements ContactDao on a RoomDatabase by preparing SQL, binding arguments by 1-based position
 * and closing the statement in a finally block. Flow reads use createFlow, which reruns the block
 * whenever a table it names is invalidated. Suspend methods use performSuspending, where the
 * second flag marks the work as read-only and the third asks for a transaction, so lookups pass
 * true, false and writes pass false, true. Inserts go through the single adapter built in init.
 * Rows of the enriched select are turned into objects by __readEnrichedContact.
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
import network.columba.app.`data`.db.entity.ContactEntity
import network.columba.app.`data`.db.entity.ContactStatus
import network.columba.app.`data`.model.EnrichedContact
import network.columba.app.rns.api.model.NodeType

/**
 * Holds only the database and the insert adapter. Every query prepares its own statement per call,
 * so no statement is shared between calls.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ContactDao_Impl(
  __db: RoomDatabase,
) : ContactDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertContact call.
   */
  private val __insertAdapterOfContactEntity: EntityInsertAdapter<ContactEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfContactEntity = object : EntityInsertAdapter<ContactEntity>() {
      // INSERT OR IGNORE matches the DAO's IGNORE strategy, so a row that hits a uniqueness
      // conflict is skipped and the existing row keeps its values. The twelve columns listed here
      // fix the bind positions used below.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `contacts` (`destinationHash`,`identityHash`,`publicKey`,`customNickname`,`notes`,`tags`,`addedTimestamp`,`addedVia`,`lastInteractionTimestamp`,`isPinned`,`status`,`isMyRelay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // The positions must follow the column list in createQuery. Nullable fields bind NULL
      // explicitly, and Booleans are stored as 1 or 0.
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

  /**
   * Watches only the contacts table, so inserting or deleting a contact triggers a fresh check.
   */
  public override fun contactExistsFlow(destinationHash: String, identityHash: String): Flow<Boolean> {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM contacts WHERE destinationHash = ? AND identityHash = ?)"
    return createFlow(__db, false, arrayOf("contacts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, destinationHash)
        _stmt.bindText(2, identityHash)
        // EXISTS yields one row holding 0 or 1. The step() guard turns the case of no row into
        // false, and any non-zero value counts as present.
        _stmt.step() && _stmt.getLong(0) != 0L
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs in a write transaction. A conflicting row is skipped silently, so this call does not tell
   * the caller whether a row was added.
   */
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
        // step() runs the DELETE. Matching zero rows changes nothing and raises no error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getMyRelayHash(identityHash: String): String? {
    val _sql: String = "SELECT destinationHash FROM contacts WHERE identityHash = ? AND isMyRelay = 1 LIMIT 1"
    // A read-only, non-transactional read. It takes the first column of the first row, or returns
    // null when nothing matches.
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

  public override fun getMyRelayHashFlow(identityHash: String): Flow<String?> {
    val _sql: String = "SELECT destinationHash FROM contacts WHERE identityHash = ? AND isMyRelay = 1 LIMIT 1"
    // Because it watches contacts, a later setMyRelay call makes this re-emit the new hash, or
    // null once the flag is cleared.
    return createFlow(__db, false, arrayOf("contacts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, identityHash)
        if (_stmt.step()) _stmt.getText(0) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun setMyRelay(destinationHash: String?, identityHash: String): Unit {
    val _sql: String = "UPDATE contacts SET isMyRelay = CASE WHEN destinationHash = ? THEN 1 ELSE 0 END WHERE identityHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding NULL here makes destinationHash = ? false for every row, so the CASE gives 0 to
        // all contacts of the identity.
        if (destinationHash == null) _stmt.bindNull(1) else _stmt.bindText(1, destinationHash)
        _stmt.bindText(2, identityHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getEnrichedContacts(identityHash: String): Flow<List<EnrichedContact>> {
    val _sql: String =
        "SELECT c.destinationHash, c.publicKey, COALESCE(c.customNickname, a.peerName, c.destinationHash) AS displayName, c.customNickname, a.nodeType, c.isPinned, c.status FROM contacts c LEFT JOIN announces a ON a.destinationHash = c.destinationHash WHERE c.identityHash = ? ORDER BY c.isPinned DESC, displayName COLLATE NOCASE"
    // Re-runs when either table changes: a new announce can rename a contact.
    return createFlow(__db, false, arrayOf("contacts", "announces")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, identityHash)
        val _result: MutableList<EnrichedContact> = mutableListOf()
        // Rows arrive in the ORDER BY order and are appended as they come. An identity with no
        // contacts yields an empty list, not null.
        while (_stmt.step()) {
          _result.add(__readEnrichedContact(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A one-shot read that is not observed, so a later announce does not refresh the result. Only
   * the first row is read.
   */
  public override suspend fun getEnrichedContact(destinationHash: String, identityHash: String): EnrichedContact? {
    val _sql: String =
        "SELECT c.destinationHash, c.publicKey, COALESCE(c.customNickname, a.peerName, c.destinationHash) AS displayName, c.customNickname, a.nodeType, c.isPinned, c.status FROM contacts c LEFT JOIN announces a ON a.destinationHash = c.destinationHash WHERE c.destinationHash = ? AND c.identityHash = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, destinationHash)
        _stmt.bindText(2, identityHash)
        if (_stmt.step()) __readEnrichedContact(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun setPinned(destinationHash: String, identityHash: String, isPinned: Boolean): Unit {
    val _sql: String = "UPDATE contacts SET isPinned = ? WHERE destinationHash = ? AND identityHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite has no Boolean type, so the flag is stored as 1 or 0 and read back by comparing
        // with 0.
        _stmt.bindLong(1, if (isPinned) 1L else 0L)
        _stmt.bindText(2, destinationHash)
        _stmt.bindText(3, identityHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateNickname(destinationHash: String, identityHash: String, nickname: String?): Unit {
    val _sql: String = "UPDATE contacts SET customNickname = ? WHERE destinationHash = ? AND identityHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A null nickname stores NULL, which makes COALESCE in the enriched queries fall through
        // to the peer name or the hash.
        if (nickname == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, nickname)
        }
        _stmt.bindText(2, destinationHash)
        _stmt.bindText(3, identityHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Collects the destinationHash of every matching row across all identities. The result is an
   * empty list when none match.
   */
  public override suspend fun getDestinationHashesWithStatus(status: String): List<String> {
    val _sql: String = "SELECT destinationHash FROM contacts WHERE status = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, status)
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          _result.add(_stmt.getText(0))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Updates every contact row with this destinationHash whatever its identity. The key is stored
   * as a blob.
   */
  public override suspend fun setIdentity(destinationHash: String, publicKey: ByteArray, status: String): Unit {
    val _sql: String = "UPDATE contacts SET publicKey = ?, status = ? WHERE destinationHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindBlob(1, publicKey)
        _stmt.bindText(2, status)
        _stmt.bindText(3, destinationHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /** Reads the current row of the enriched-contact select; columns are looked up by name. */
  private fun __readEnrichedContact(_stmt: SQLiteStatement): EnrichedContact {
    // Columns are found by name, so they depend on the aliases in the select. A column that is
    // missing or renamed throws here instead of reading the wrong value.
    val _columnIndexOfPublicKey: Int = getColumnIndexOrThrow(_stmt, "publicKey")
    val _columnIndexOfCustomNickname: Int = getColumnIndexOrThrow(_stmt, "customNickname")
    val _columnIndexOfNodeType: Int = getColumnIndexOrThrow(_stmt, "nodeType")
    // nodeType comes from the left-joined announces row and is NULL for a contact that has no
    // announce. It is kept as nullable text before matching.
    val _tmpNodeType: String? = if (_stmt.isNull(_columnIndexOfNodeType)) null else _stmt.getText(_columnIndexOfNodeType)
    // displayName cannot be NULL because COALESCE ends with the destinationHash. nodeType is
    // matched against the NodeType entry names, and NULL or unknown text gives null. status
    // instead goes through valueOf, which throws IllegalArgumentException when the stored text
    // names no ContactStatus entry.
    return EnrichedContact(
      destinationHash = _stmt.getText(getColumnIndexOrThrow(_stmt, "destinationHash")),
      publicKey = if (_stmt.isNull(_columnIndexOfPublicKey)) null else _stmt.getBlob(_columnIndexOfPublicKey),
      displayName = _stmt.getText(getColumnIndexOrThrow(_stmt, "displayName")),
      customNickname = if (_stmt.isNull(_columnIndexOfCustomNickname)) null else _stmt.getText(_columnIndexOfCustomNickname),
      nodeType = NodeType.entries.firstOrNull { it.name == _tmpNodeType },
      isPinned = _stmt.getLong(getColumnIndexOrThrow(_stmt, "isPinned")).toInt() != 0,
      status = ContactStatus.valueOf(_stmt.getText(getColumnIndexOrThrow(_stmt, "status"))),
    )
  }

  /**
   * Reports no type converters, since every column here is bound directly as text, an integer or a
   * blob.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
