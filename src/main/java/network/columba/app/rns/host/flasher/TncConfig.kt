package network.columba.app.rns.host.flasher

/** The radio parameters that a transport-mode RNode keeps on the device. */
data class TncConfig(
    val frequency: Long,
    val bandwidth: Int,
    val spreadingFactor: Int,
    val codingRate: Int,
    val txPower: Int,
)
