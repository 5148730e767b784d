package network.columba.app.data.repository

/** A conversation as the conversation list shows it. */
data class Conversation(
    val peerHash: String,
    val peerName: String,
    val lastMessage: String,
    val lastMessageTimestamp: Long,
    val unreadCount: Int,
)
