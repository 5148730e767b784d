package network.columba.app.data.database

import androidx.room.RoomDatabase
import network.columba.app.data.database.dao.InterfaceDao

/**
 * Room database of the configured network interfaces. [InterfaceDatabase_Impl] holds the schema.
 */
abstract class InterfaceDatabase : RoomDatabase() {
    abstract fun interfaceDao(): InterfaceDao
}
