/*
 * Stack status as a closed set: three fixed states, and an error carrying its message.
 */
package network.columba.app.rns.api.model

/** State of the network stack. */
sealed class NetworkStatus {
    object SHUTDOWN : NetworkStatus()

    object INITIALIZING : NetworkStatus()

    object READY : NetworkStatus()

    data class ERROR(
        val message: String,
    ) : NetworkStatus()
}
