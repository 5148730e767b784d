/*
 * Models the three outcomes of a flash operation, where only success carries device info, and that
 * info may be null.
 */
package network.columba.app.viewmodel

import network.columba.app.rns.host.flasher.RNodeDeviceInfo

/**
 * Result of a flash operation.
 */
sealed class FlashResult {
    data class Success(
        val deviceInfo: RNodeDeviceInfo?,
    ) : FlashResult()

    data class Failure(
        val error: String,
    ) : FlashResult()

    data object Cancelled : FlashResult()
}
