package network.columba.app.data.model

import network.columba.app.data.db.entity.ContactStatus
import network.columba.app.rns.api.model.NodeType

/**
 * A contact as the lists show it: the nickname if set, else the name the peer announced, else its
 * hash as [displayName]; [nodeType] comes from the peer's announce, when one was heard.
 */
data class EnrichedContact(
    val destinationHash: String,
    val publicKey: ByteArray?,
    val displayName: String,
    val customNickname: String?,
    val nodeType: NodeType?,
    val isPinned: Boolean,
    val status: ContactStatus,
)
