package network.columba.app.data.model

/** The name under which a conversation shows its peer. */
data class ConversationPeerNameLookup(
    val peerHash: String,
    val peerName: String,
)
