package network.columba.app.rns.api.model

/**
 * An announce heard by the stack: the announced destination ([aspect] is its app name and aspects,
 * dot-joined), the identity behind it and the app data it carried.
 */
class AnnounceEvent(
    val destinationHash: ByteArray,
    val identityHash: ByteArray,
    val publicKey: ByteArray,
    val appData: ByteArray?,
    val aspect: String,
    val hops: Int,
    val receivingInterface: String?,
    val timestamp: Long,
)
