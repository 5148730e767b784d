package network.columba.app.rns.host.flasher

/** What a flashed RNode reports about itself. */
data class RNodeDeviceInfo(
    val board: String,
    val firmwareHash: String,
)
