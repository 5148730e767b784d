package network.columba.app.service

/** The active relay (propagation node): its hash, the name it is shown by and its distance if announced. */
data class RelayInfo(
    val destinationHash: String,
    val displayName: String,
    val hops: Int?,
)
