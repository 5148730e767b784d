package network.columba.app.data.repository

import network.columba.app.data.model.InterfaceType
import network.columba.app.rns.api.model.NodeType

/**
 * An announced destination as the app shows it. [peerName] is empty when the announce named no
 * one; [aspect] is the destination's app name and aspects (e.g. "lxst.telephony").
 */
data class Announce(
    val destinationHash: String,
    val peerName: String,
    val publicKey: ByteArray,
    val hops: Int,
    val lastSeenTimestamp: Long,
    val nodeType: NodeType,
    val receivingInterface: String?,
    val aspect: String?,
    val computedIdentityHash: String?,
    val recentInterfaceTypes: Set<InterfaceType>,
) {
    /** Whether this is a voice-call destination. */
    val isAudio: Boolean get() = aspect == AnnounceRepository.ASPECT_TELEPHONY
}
