package network.columba.app.data.db.dao

import androidx.room.Dao

@Dao
interface MessageDao
