/*
 * Runs the local identity queries on SQLite through Room's connection helpers. One-shot reads and
 * writes go through performSuspending: reads on a read-only connection, writes inside a
 * transaction, each with a prepared statement that a finally block closes. getActiveIdentity and
 * getAllIdentities instead return Flows built by createFlow, which re-run their query after writes
 * to local_identities. Every read path turns rows into LocalIdentityEntity through one shared row
 * reader, and inserts go through one prebuilt adapter that binds all fifteen columns.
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
import network.columba.app.`data`.db.entity.LocalIdentityEntity

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class LocalIdentityDao_Impl(
  __db: RoomDatabase,
) : LocalIdentityDao {
  /**
   * The database whose connections every statement in this class runs on.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertIdentity call.
   */
  private val __insertAdapterOfLocalIdentityEntity: EntityInsertAdapter<LocalIdentityEntity>
  init {
    this.__db = __db
    // The column list in the insert text and the bind indices 1 to 15 below must stay in the same
    // order. Adding or moving a column in one without the other shifts later values into the wrong
    // columns.
    this.__insertAdapterOfLocalIdentityEntity = object : EntityInsertAdapter<LocalIdentityEntity>() {
      // A second row with the same identityHash fails instead of replacing the stored one.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `local_identities` (`identityHash`,`displayName`,`destinationHash`,`filePath`,`keyData`,`encryptedKeyData`,`keyEncryptionVersion`,`passwordSalt`,`passwordVerificationHash`,`createdTimestamp`,`lastUsedTimestamp`,`isActive`,`iconName`,`iconForegroundColor`,`iconBackgroundColor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Each nullable field is checked first and bound as SQL NULL when absent, so a stored NULL
      // reads back as a Kotlin null.
      protected override fun bind(statement: SQLiteStatement, entity: LocalIdentityEntity) {
        statement.bindText(1, entity.identityHash)
        statement.bindText(2, entity.displayName)
        statement.bindText(3, entity.destinationHash)
        statement.bindText(4, entity.filePath)
        val _tmpKeyData: ByteArray? = entity.keyData
        if (_tmpKeyData == null) {
          statement.bindNull(5)
        } else {
          statement.bindBlob(5, _tmpKeyData)
        }
        val _tmpEncryptedKeyData: ByteArray? = entity.encryptedKeyData
        if (_tmpEncryptedKeyData == null) {
          statement.bindNull(6)
        } else {
          statement.bindBlob(6, _tmpEncryptedKeyData)
        }
        // The Int version is widened to a 64-bit integer here, and the reader narrows it back with
        // toInt().
        statement.bindLong(7, entity.keyEncryptionVersion.toLong())
        val _tmpPasswordSalt: ByteArray? = entity.passwordSalt
        if (_tmpPasswordSalt == null) {
          statement.bindNull(8)
        } else {
          statement.bindBlob(8, _tmpPasswordSalt)
        }
        val _tmpPasswordVerificationHash: ByteArray? = entity.passwordVerificationHash
        if (_tmpPasswordVerificationHash == null) {
          statement.bindNull(9)
        } else {
          statement.bindBlob(9, _tmpPasswordVerificationHash)
        }
        statement.bindLong(10, entity.createdTimestamp)
        statement.bindLong(11, entity.lastUsedTimestamp)
        // SQLite has no boolean type, so isActive is stored as 1 or 0. The reader treats any
        // non-zero value as true.
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        val _tmpIconName: String? = entity.iconName
        if (_tmpIconName == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpIconName)
        }
        val _tmpIconForegroundColor: String? = entity.iconForegroundColor
        if (_tmpIconForegroundColor == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpIconForegroundColor)
        }
        val _tmpIconBackgroundColor: String? = entity.iconBackgroundColor
        if (_tmpIconBackgroundColor == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpIconBackgroundColor)
        }
      }
    }
  }

  /**
   * Runs the adapter inside a write transaction. An ABORT conflict surfaces as an exception from
   * this suspend call, and no row is written.
   */
  public override suspend fun insertIdentity(identity: LocalIdentityEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLocalIdentityEntity.insert(_connection, identity)
  }

  /**
   * Reads at most one row. When step() returns false no identity is active, and the result is
   * null.
   */
  public override suspend fun getActiveIdentitySync(): LocalIdentityEntity? {
    val _sql: String = "SELECT * FROM local_identities WHERE isActive = 1 LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) __readLocalIdentityEntity(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unlike getActiveIdentitySync, this runs the query only when the Flow is collected, and again
   * after each write to local_identities. It emits null while no row is active.
   */
  public override fun getActiveIdentity(): Flow<LocalIdentityEntity?> {
    val _sql: String = "SELECT * FROM local_identities WHERE isActive = 1 LIMIT 1"
    return createFlow(__db, false, arrayOf("local_identities")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) __readLocalIdentityEntity(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only the first matching row is read, since step() is called once. Returns null when the hash
   * is unknown.
   */
  public override suspend fun getIdentity(identityHash: String): LocalIdentityEntity? {
    val _sql: String = "SELECT * FROM local_identities WHERE identityHash = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Statement placeholders are numbered from 1, not 0.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, identityHash)
        if (_stmt.step()) __readLocalIdentityEntity(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Collects every row in createdTimestamp order. An empty table emits an empty list, not null.
   */
  public override fun getAllIdentities(): Flow<List<LocalIdentityEntity>> {
    val _sql: String = "SELECT * FROM local_identities ORDER BY createdTimestamp"
    return createFlow(__db, false, arrayOf("local_identities")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<LocalIdentityEntity> = mutableListOf()
        // The row reader looks up the column indices again for each row collected here.
        while (_stmt.step()) {
          _result.add(__readLocalIdentityEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deleting an unknown hash changes no rows and does not throw.
   */
  public override suspend fun deleteIdentity(identityHash: String): Unit {
    val _sql: String = "DELETE FROM local_identities WHERE identityHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, identityHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binding follows the SQL text, not the parameter list: displayName fills placeholder 1 and
   * identityHash placeholder 2.
   */
  public override suspend fun updateDisplayName(identityHash: String, displayName: String): Unit {
    val _sql: String = "UPDATE local_identities SET displayName = ? WHERE identityHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, displayName)
        _argIndex = 2
        _stmt.bindText(_argIndex, identityHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes the encrypted key and its version in one statement, so after the call the two columns
   * always belong to the same update. keyData, passwordSalt and passwordVerificationHash are not
   * touched.
   */
  public override suspend fun updateEncryptedKey(identityHash: String, encryptedKeyData: ByteArray, keyEncryptionVersion: Int): Unit {
    val _sql: String = "UPDATE local_identities SET encryptedKeyData = ?, keyEncryptionVersion = ? WHERE identityHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindBlob(_argIndex, encryptedKeyData)
        _argIndex = 2
        _stmt.bindLong(_argIndex, keyEncryptionVersion.toLong())
        _argIndex = 3
        _stmt.bindText(_argIndex, identityHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Calling this on an empty table is a no-op.
   */
  public override suspend fun deactivateAllIdentities(): Unit {
    val _sql: String = "UPDATE local_identities SET isActive = 0"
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
   * Other rows keep their current isActive value. If deactivateAllIdentities already ran and this
   * hash matches no row, no identity is left active.
   */
  public override suspend fun setActiveIdentity(identityHash: String, timestamp: Long): Unit {
    val _sql: String =
        "UPDATE local_identities SET isActive = 1, lastUsedTimestamp = ? WHERE identityHash = ?"
    // Timestamp binds first and the hash second, matching the order of the placeholders.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, timestamp)
        _argIndex = 2
        _stmt.bindText(_argIndex, identityHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the current row of a `SELECT *` on local_identities; columns are looked up by name.
   */
  private fun __readLocalIdentityEntity(_stmt: SQLiteStatement): LocalIdentityEntity {
    // A column missing from the result makes getColumnIndexOrThrow throw, which fails the whole
    // query instead of returning a partly filled entity.
    val _columnIndexOfIdentityHash: Int = getColumnIndexOrThrow(_stmt, "identityHash")
    val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
    val _columnIndexOfDestinationHash: Int = getColumnIndexOrThrow(_stmt, "destinationHash")
    val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
    val _columnIndexOfKeyData: Int = getColumnIndexOrThrow(_stmt, "keyData")
    val _columnIndexOfEncryptedKeyData: Int = getColumnIndexOrThrow(_stmt, "encryptedKeyData")
    val _columnIndexOfKeyEncryptionVersion: Int = getColumnIndexOrThrow(_stmt, "keyEncryptionVersion")
    val _columnIndexOfPasswordSalt: Int = getColumnIndexOrThrow(_stmt, "passwordSalt")
    val _columnIndexOfPasswordVerificationHash: Int = getColumnIndexOrThrow(_stmt,
        "passwordVerificationHash")
    val _columnIndexOfCreatedTimestamp: Int = getColumnIndexOrThrow(_stmt, "createdTimestamp")
    val _columnIndexOfLastUsedTimestamp: Int = getColumnIndexOrThrow(_stmt, "lastUsedTimestamp")
    val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
    val _columnIndexOfIconName: Int = getColumnIndexOrThrow(_stmt, "iconName")
    val _columnIndexOfIconForegroundColor: Int = getColumnIndexOrThrow(_stmt, "iconForegroundColor")
    val _columnIndexOfIconBackgroundColor: Int = getColumnIndexOrThrow(_stmt, "iconBackgroundColor")
    // Non-null columns are read directly. Nullable BLOB and TEXT columns are tested with isNull
    // first, so a stored NULL becomes a Kotlin null.
    return LocalIdentityEntity(
        identityHash = _stmt.getText(_columnIndexOfIdentityHash),
        displayName = _stmt.getText(_columnIndexOfDisplayName),
        destinationHash = _stmt.getText(_columnIndexOfDestinationHash),
        filePath = _stmt.getText(_columnIndexOfFilePath),
        keyData = if (_stmt.isNull(_columnIndexOfKeyData)) null else _stmt.getBlob(_columnIndexOfKeyData),
        encryptedKeyData = if (_stmt.isNull(_columnIndexOfEncryptedKeyData)) null else _stmt.getBlob(_columnIndexOfEncryptedKeyData),
        keyEncryptionVersion = _stmt.getLong(_columnIndexOfKeyEncryptionVersion).toInt(),
        passwordSalt = if (_stmt.isNull(_columnIndexOfPasswordSalt)) null else _stmt.getBlob(_columnIndexOfPasswordSalt),
        passwordVerificationHash = if (_stmt.isNull(_columnIndexOfPasswordVerificationHash)) null else _stmt.getBlob(_columnIndexOfPasswordVerificationHash),
        createdTimestamp = _stmt.getLong(_columnIndexOfCreatedTimestamp),
        lastUsedTimestamp = _stmt.getLong(_columnIndexOfLastUsedTimestamp),
        isActive = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0,
        iconName = if (_stmt.isNull(_columnIndexOfIconName)) null else _stmt.getText(_columnIndexOfIconName),
        iconForegroundColor = if (_stmt.isNull(_columnIndexOfIconForegroundColor)) null else _stmt.getText(_columnIndexOfIconForegroundColor),
        iconBackgroundColor = if (_stmt.isNull(_columnIndexOfIconBackgroundColor)) null else _stmt.getText(_columnIndexOfIconBackgroundColor),
    )
  }

  /**
   * No type converters are needed; every field binds as text, integer or blob.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
