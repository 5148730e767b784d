package network.columba.app.data.model

/** What the map takes from a heard announce: the peer's name, icon and public key. */
data class MapAnnounceLookup(
    val destinationHash: String,
    val peerName: String?,
    val iconName: String?,
    val iconForegroundColor: String?,
    val iconBackgroundColor: String?,
    val publicKey: ByteArray?,
)
