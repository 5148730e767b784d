/*
 * Room database for schema version 1 with a single `interfaces` table. Its open delegate creates
 * the table and the master table on first open, drops tables when asked, and checks on open that
 * the existing table matches the expected column layout. The invalidation tracker watches
 * `interfaces`, so flows from InterfaceDao_Impl re-run after writes. The DAO is built lazily, once
 * per database instance.
 */
package network.columba.app.`data`.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import network.columba.app.`data`.database.dao.InterfaceDao
import network.columba.app.`data`.database.dao.InterfaceDao_Impl

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class InterfaceDatabase_Impl : InterfaceDatabase() {
  /**
   * The DAO is created on first use and then shared by every interfaceDao call on this database.
   */
  private val _interfaceDao: Lazy<InterfaceDao> = lazy {
    InterfaceDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The same identity hash string is given as both of the delegate's hash arguments and is
    // written into room_master_table below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "5bae629b8f7565aecad71213aabf033b", "5bae629b8f7565aecad71213aabf033b") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The columns mirror InterfaceEntity. AUTOINCREMENT lets the insert adapter's `nullif(?,
        // 0)` produce a fresh id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `interfaces` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `configText` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Recording the schema's identity hash lets a later open compare the schema stored on disk
        // with this one.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5bae629b8f7565aecad71213aabf033b')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `interfaces`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Wiring the tracker on each open is what lets table changes reach the Flow returned by
        // getAllInterfaces.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected layout and compares it with what is read from the database. In each
      // column, `true` means NOT NULL and the number is the primary-key position: 1 for `id`, 0
      // for columns outside the key. No foreign keys or indices are expected.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsInterfaces: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsInterfaces.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInterfaces.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInterfaces.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInterfaces.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInterfaces.put("configText", TableInfo.Column("configText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInterfaces: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesInterfaces: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoInterfaces: TableInfo = TableInfo("interfaces", _columnsInterfaces, _foreignKeysInterfaces, _indicesInterfaces)
        val _existingInterfaces: TableInfo = read(connection, "interfaces")
        // On a mismatch, the message lists both layouts so the differing column can be found. The
        // result is then marked invalid instead of the table being used as it is.
        if (!_infoInterfaces.equals(_existingInterfaces)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |interfaces(network.columba.app.data.database.entity.InterfaceEntity).
              | Expected:
              |""".trimMargin() + _infoInterfaces + """
              |
              | Found:
              |""".trimMargin() + _existingInterfaces)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
    val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap()
    // Only `interfaces` is observed; there are no shadow or view tables to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "interfaces")
  }

  public override fun clearAllTables() {
    // Clears the rows of the only table.
    super.performClear(false, "interfaces")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    // InterfaceDao's queries need no type converters, so an empty list is registered for it.
    _typeConvertersMap.put(InterfaceDao::class, InterfaceDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migrations or specs are declared, so a schema change needs migrations supplied
    // elsewhere.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = LinkedHashSet()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Every call returns the same lazily built instance.
   */
  public override fun interfaceDao(): InterfaceDao = _interfaceDao.value
}
