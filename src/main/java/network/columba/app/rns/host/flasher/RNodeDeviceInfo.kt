package network.columba.app.rns.host.flasher

/** What a flashed RNode reports about itself. */
class RNodeDeviceInfo
