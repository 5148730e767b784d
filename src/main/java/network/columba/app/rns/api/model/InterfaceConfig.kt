/*
 * Describes one interface for the stack to start, as a closed set of variants that each carry only
 * the fields their kind needs. Every variant has a name, so code can handle a mixed list by name
 * and match on the variant for the rest; a list of these is what RnsTransportAdmin.applyInterfaces
 * takes.
 */
package network.columba.app.rns.api.model

/** Configuration of one interface of the stack. */
sealed class InterfaceConfig {
    abstract val name: String

    data class TCPClient(
        override val name: String,
        val targetHost: String,
        val targetPort: Int,
    ) : InterfaceConfig()

    data class TCPServer(
        override val name: String,
        val listenIp: String,
        val listenPort: Int,
    ) : InterfaceConfig()

    data class UDP(
        override val name: String,
        val listenIp: String,
        val listenPort: Int,
        val forwardIp: String,
        val forwardPort: Int,
    ) : InterfaceConfig()

    data class AutoInterface(
        override val name: String,
        val groupId: String,
    ) : InterfaceConfig()

    /**
     * The radio settings default to zero, so an RNode config built without them carries zeros for
     * frequency, bandwidth, spreading factor, coding rate and power.
     */
    data class RNode(
        override val name: String,
        val connectionMode: String,
        val tcpHost: String?,
        val tcpPort: Int,
        val targetDeviceName: String,
        /** Radio settings: frequency in Hz, bandwidth in Hz, TX power in dBm. */
        val frequency: Long = 0,
        val bandwidth: Int = 0,
        val spreadingFactor: Int = 0,
        val codingRate: Int = 0,
        val txPower: Int = 0,
    ) : InterfaceConfig()

    data class AndroidBLE(
        override val name: String,
        val deviceName: String,
    ) : InterfaceConfig()
}
