package network.columba.app.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A configured network interface: its name, its type (for example "RNode") and whether it is on.
 */
@Entity(tableName = "interfaces")
data class InterfaceEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val type: String,
    val enabled: Boolean,
    /** The interface's settings as a config-file section (InterfaceConfigCodec). */
    val configText: String = "",
)
