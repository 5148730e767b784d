package network.columba.app.viewmodel

/**
 * One interface chip on the Chats screen. online and batteryPercent are null while unknown.
 */
data class ChatsInterfaceStatus(
    val id: Long,
    val name: String,
    val enabled: Boolean,
    val online: Boolean?,
    val type: String,
    val batteryPercent: Int?,
)
