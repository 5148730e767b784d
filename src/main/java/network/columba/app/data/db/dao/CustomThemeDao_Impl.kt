/*
 * Implements CustomThemeDao over a RoomDatabase. Each theme row holds an id, a name, a
 * description, two timestamps, an optional baseTheme and 51 Int values stored as integers. The
 * insert adapter binds 57 columns by position, and __readCustomThemeEntity reads SELECT * back by
 * position. The two stay in step only while the table's column order matches the list in
 * createQuery. getAllThemes is a Flow that watches custom_themes, so inserts, renames and deletes
 * all re-emit the list. The writes run through performSuspending as transactions.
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
import network.columba.app.`data`.db.entity.CustomThemeEntity

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class CustomThemeDao_Impl(
  __db: RoomDatabase,
) : CustomThemeDao {
  /**
   * Used both by the insert adapter and by every query method.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertTheme call.
   */
  private val __insertAdapterOfCustomThemeEntity: EntityInsertAdapter<CustomThemeEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCustomThemeEntity = object : EntityInsertAdapter<CustomThemeEntity>() {
      // INSERT OR ABORT makes a constraint failure, such as a duplicate id, throw out of
      // insertTheme instead of being ignored. nullif(?, 0) stores NULL in place of an id of 0 and
      // leaves the key to the database, while a non-zero id such as 7 is stored as 7.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `custom_themes` (`id`,`name`,`description`,`createdTimestamp`,`modifiedTimestamp`,`baseTheme`,`seedPrimary`,`seedSecondary`,`seedTertiary`,`lightPrimary`,`lightOnPrimary`,`lightPrimaryContainer`,`lightOnPrimaryContainer`,`lightSecondary`,`lightOnSecondary`,`lightSecondaryContainer`,`lightOnSecondaryContainer`,`lightTertiary`,`lightOnTertiary`,`lightTertiaryContainer`,`lightOnTertiaryContainer`,`lightError`,`lightOnError`,`lightErrorContainer`,`lightOnErrorContainer`,`lightBackground`,`lightOnBackground`,`lightSurface`,`lightOnSurface`,`lightSurfaceVariant`,`lightOnSurfaceVariant`,`lightOutline`,`lightOutlineVariant`,`darkPrimary`,`darkOnPrimary`,`darkPrimaryContainer`,`darkOnPrimaryContainer`,`darkSecondary`,`darkOnSecondary`,`darkSecondaryContainer`,`darkOnSecondaryContainer`,`darkTertiary`,`darkOnTertiary`,`darkTertiaryContainer`,`darkOnTertiaryContainer`,`darkError`,`darkOnError`,`darkErrorContainer`,`darkOnErrorContainer`,`darkBackground`,`darkOnBackground`,`darkSurface`,`darkOnSurface`,`darkSurfaceVariant`,`darkOnSurfaceVariant`,`darkOutline`,`darkOutlineVariant`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 57 follow createQuery's column list exactly. Adding or moving a column
      // means renumbering every later bind and the matching position in __readCustomThemeEntity.
      protected override fun bind(statement: SQLiteStatement, entity: CustomThemeEntity) {
        // An id of 0 reaches nullif in the SQL and becomes NULL there.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.description)
        statement.bindLong(4, entity.createdTimestamp)
        statement.bindLong(5, entity.modifiedTimestamp)
        // baseTheme is the only nullable field and binds NULL when it is absent. Every other text
        // or number is bound directly.
        entity.baseTheme.let { if (it == null) statement.bindNull(6) else statement.bindText(6, it) }
        // The Ints are widened to Long for SQLite. A negative value such as -16777216 is stored as
        // -16777216, and toInt() in the reader returns the same Int, so values round-trip
        // unchanged.
        statement.bindLong(7, entity.seedPrimary.toLong())
        statement.bindLong(8, entity.seedSecondary.toLong())
        statement.bindLong(9, entity.seedTertiary.toLong())
        statement.bindLong(10, entity.lightPrimary.toLong())
        statement.bindLong(11, entity.lightOnPrimary.toLong())
        statement.bindLong(12, entity.lightPrimaryContainer.toLong())
        statement.bindLong(13, entity.lightOnPrimaryContainer.toLong())
        statement.bindLong(14, entity.lightSecondary.toLong())
        statement.bindLong(15, entity.lightOnSecondary.toLong())
        statement.bindLong(16, entity.lightSecondaryContainer.toLong())
        statement.bindLong(17, entity.lightOnSecondaryContainer.toLong())
        statement.bindLong(18, entity.lightTertiary.toLong())
        statement.bindLong(19, entity.lightOnTertiary.toLong())
        statement.bindLong(20, entity.lightTertiaryContainer.toLong())
        statement.bindLong(21, entity.lightOnTertiaryContainer.toLong())
        statement.bindLong(22, entity.lightError.toLong())
        statement.bindLong(23, entity.lightOnError.toLong())
        statement.bindLong(24, entity.lightErrorContainer.toLong())
        statement.bindLong(25, entity.lightOnErrorContainer.toLong())
        statement.bindLong(26, entity.lightBackground.toLong())
        statement.bindLong(27, entity.lightOnBackground.toLong())
        statement.bindLong(28, entity.lightSurface.toLong())
        statement.bindLong(29, entity.lightOnSurface.toLong())
        statement.bindLong(30, entity.lightSurfaceVariant.toLong())
        statement.bindLong(31, entity.lightOnSurfaceVariant.toLong())
        statement.bindLong(32, entity.lightOutline.toLong())
        statement.bindLong(33, entity.lightOutlineVariant.toLong())
        // From position 34 on, the dark values mirror the 24 light ones in the same order, so the
        // two halves have to be kept in step.
        statement.bindLong(34, entity.darkPrimary.toLong())
        statement.bindLong(35, entity.darkOnPrimary.toLong())
        statement.bindLong(36, entity.darkPrimaryContainer.toLong())
        statement.bindLong(37, entity.darkOnPrimaryContainer.toLong())
        statement.bindLong(38, entity.darkSecondary.toLong())
        statement.bindLong(39, entity.darkOnSecondary.toLong())
        statement.bindLong(40, entity.darkSecondaryContainer.toLong())
        statement.bindLong(41, entity.darkOnSecondaryContainer.toLong())
        statement.bindLong(42, entity.darkTertiary.toLong())
        statement.bindLong(43, entity.darkOnTertiary.toLong())
        statement.bindLong(44, entity.darkTertiaryContainer.toLong())
        statement.bindLong(45, entity.darkOnTertiaryContainer.toLong())
        statement.bindLong(46, entity.darkError.toLong())
        statement.bindLong(47, entity.darkOnError.toLong())
        statement.bindLong(48, entity.darkErrorContainer.toLong())
        statement.bindLong(49, entity.darkOnErrorContainer.toLong())
        statement.bindLong(50, entity.darkBackground.toLong())
        statement.bindLong(51, entity.darkOnBackground.toLong())
        statement.bindLong(52, entity.darkSurface.toLong())
        statement.bindLong(53, entity.darkOnSurface.toLong())
        statement.bindLong(54, entity.darkSurfaceVariant.toLong())
        statement.bindLong(55, entity.darkOnSurfaceVariant.toLong())
        statement.bindLong(56, entity.darkOutline.toLong())
        statement.bindLong(57, entity.darkOutlineVariant.toLong())
      }
    }
  }

  public override fun getAllThemes(): Flow<List<CustomThemeEntity>> {
    val _sql: String = "SELECT * FROM custom_themes ORDER BY createdTimestamp"
    // Oldest theme first. The list re-emits on any change to custom_themes, including renames and
    // deletes.
    return createFlow(__db, false, arrayOf("custom_themes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A table with no themes yields an empty list, not null.
        val _result: MutableList<CustomThemeEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readCustomThemeEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs in a write transaction. A constraint failure from INSERT OR ABORT propagates to the
   * caller instead of being swallowed.
   */
  public override suspend fun insertTheme(theme: CustomThemeEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCustomThemeEntity.insert(_connection, theme)
  }

  /**
   * Changes only the name and modifiedTimestamp. createdTimestamp and every stored value stay as
   * they are, so the theme keeps its place in getAllThemes. An unknown id changes nothing.
   */
  public override suspend fun renameTheme(id: Long, name: String, modifiedTimestamp: Long) {
    val _sql: String = "UPDATE custom_themes SET name = ?, modifiedTimestamp = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, name)
        _stmt.bindLong(2, modifiedTimestamp)
        // id is bound last because it fills the WHERE placeholder, which follows the two SET
        // placeholders.
        _stmt.bindLong(3, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteTheme(id: Long) {
    val _sql: String = "DELETE FROM custom_themes WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        // Deleting an id that no longer exists is a no-op and raises no error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads positions 0 to 56 in the order SELECT * returns them. The numbers assume the table keeps
   * the same column order as the insert list, so the Impl has to change when the schema does. The
   * only NULL check is on baseTheme at position 5. Each stored value is read as a Long and
   * narrowed with toInt(), reversing the widening done in bind. The id at position 0 is read as it
   * is, so a theme inserted with id 0 comes back with the key the database assigned.
   */
  private fun __readCustomThemeEntity(_stmt: SQLiteStatement): CustomThemeEntity =
      CustomThemeEntity(
          id = _stmt.getLong(0),
          name = _stmt.getText(1),
          description = _stmt.getText(2),
          createdTimestamp = _stmt.getLong(3),
          modifiedTimestamp = _stmt.getLong(4),
          baseTheme = if (_stmt.isNull(5)) null else _stmt.getText(5),
          seedPrimary = _stmt.getLong(6).toInt(),
          seedSecondary = _stmt.getLong(7).toInt(),
          seedTertiary = _stmt.getLong(8).toInt(),
          lightPrimary = _stmt.getLong(9).toInt(),
          lightOnPrimary = _stmt.getLong(10).toInt(),
          lightPrimaryContainer = _stmt.getLong(11).toInt(),
          lightOnPrimaryContainer = _stmt.getLong(12).toInt(),
          lightSecondary = _stmt.getLong(13).toInt(),
          lightOnSecondary = _stmt.getLong(14).toInt(),
          lightSecondaryContainer = _stmt.getLong(15).toInt(),
          lightOnSecondaryContainer = _stmt.getLong(16).toInt(),
          lightTertiary = _stmt.getLong(17).toInt(),
          lightOnTertiary = _stmt.getLong(18).toInt(),
          lightTertiaryContainer = _stmt.getLong(19).toInt(),
          lightOnTertiaryContainer = _stmt.getLong(20).toInt(),
          lightError = _stmt.getLong(21).toInt(),
          lightOnError = _stmt.getLong(22).toInt(),
          lightErrorContainer = _stmt.getLong(23).toInt(),
          lightOnErrorContainer = _stmt.getLong(24).toInt(),
          lightBackground = _stmt.getLong(25).toInt(),
          lightOnBackground = _stmt.getLong(26).toInt(),
          lightSurface = _stmt.getLong(27).toInt(),
          lightOnSurface = _stmt.getLong(28).toInt(),
          lightSurfaceVariant = _stmt.getLong(29).toInt(),
          lightOnSurfaceVariant = _stmt.getLong(30).toInt(),
          lightOutline = _stmt.getLong(31).toInt(),
          lightOutlineVariant = _stmt.getLong(32).toInt(),
          darkPrimary = _stmt.getLong(33).toInt(),
          darkOnPrimary = _stmt.getLong(34).toInt(),
          darkPrimaryContainer = _stmt.getLong(35).toInt(),
          darkOnPrimaryContainer = _stmt.getLong(36).toInt(),
          darkSecondary = _stmt.getLong(37).toInt(),
          darkOnSecondary = _stmt.getLong(38).toInt(),
          darkSecondaryContainer = _stmt.getLong(39).toInt(),
          darkOnSecondaryContainer = _stmt.getLong(40).toInt(),
          darkTertiary = _stmt.getLong(41).toInt(),
          darkOnTertiary = _stmt.getLong(42).toInt(),
          darkTertiaryContainer = _stmt.getLong(43).toInt(),
          darkOnTertiaryContainer = _stmt.getLong(44).toInt(),
          darkError = _stmt.getLong(45).toInt(),
          darkOnError = _stmt.getLong(46).toInt(),
          darkErrorContainer = _stmt.getLong(47).toInt(),
          darkOnErrorContainer = _stmt.getLong(48).toInt(),
          darkBackground = _stmt.getLong(49).toInt(),
          darkOnBackground = _stmt.getLong(50).toInt(),
          darkSurface = _stmt.getLong(51).toInt(),
          darkOnSurface = _stmt.getLong(52).toInt(),
          darkSurfaceVariant = _stmt.getLong(53).toInt(),
          darkOnSurfaceVariant = _stmt.getLong(54).toInt(),
          darkOutline = _stmt.getLong(55).toInt(),
          darkOutlineVariant = _stmt.getLong(56).toInt(),
      )

  /**
   * Reports no type converters, since text, nullable text and integers are all bound directly.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
