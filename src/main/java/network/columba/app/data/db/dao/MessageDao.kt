package network.columba.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import network.columba.app.data.db.entity.MessageEntity

@Dao
interface MessageDao {
    /** A message already stored (same id and identity) is kept as it is. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertMessage(message: MessageEntity)
}
