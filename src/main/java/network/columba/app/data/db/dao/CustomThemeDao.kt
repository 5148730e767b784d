/*
 * Stores user-defined color themes. A Flow lists them oldest first by createdTimestamp, and
 * suspend calls insert, rename or delete one theme by its id.
 */
package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.db.entity.CustomThemeEntity

@Dao
interface CustomThemeDao {
    @Query("SELECT * FROM custom_themes ORDER BY createdTimestamp")
    fun getAllThemes(): Flow<List<CustomThemeEntity>>

    /**
     * A plain insert. A conflict aborts with an exception instead of being skipped.
     */
    @Insert
    suspend fun insertTheme(theme: CustomThemeEntity)

    @Query("UPDATE custom_themes SET name = :name, modifiedTimestamp = :modifiedTimestamp WHERE id = :id")
    suspend fun renameTheme(
        id: Long,
        name: String,
        modifiedTimestamp: Long,
    )

    @Query("DELETE FROM custom_themes WHERE id = :id")
    suspend fun deleteTheme(id: Long)
}
