/*
 * Room access to the `interfaces` table: a list of all rows, observed and ordered by id, plus
 * suspending insert, update and delete by id. InterfaceDao_Impl runs each call against the
 * database.
 */
package network.columba.app.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.database.entity.InterfaceEntity

@Dao
interface InterfaceDao {
    @Query("SELECT * FROM interfaces ORDER BY id ASC")
    fun getAllInterfaces(): Flow<List<InterfaceEntity>>

    /** Stores a new interface; gives its generated id. */
    @Insert
    suspend fun insertInterface(interfaceEntity: InterfaceEntity): Long

    @Update
    suspend fun updateInterface(interfaceEntity: InterfaceEntity)

    @Query("DELETE FROM interfaces WHERE id = :id")
    suspend fun deleteInterface(id: Long)
}
