package network.columba.app.rns.api

import network.columba.app.data.model.BleConnectionInfo
import network.columba.app.rns.api.model.DiscoveredInterface
import network.columba.app.rns.api.model.InterfaceConfig

/** Transport and interface administration of the stack. */
interface RnsTransportAdmin {
    /**
     * A snapshot of the stack's state for display. Key "interfaces" holds a list of maps, one per
     * interface, with its "name" and whether it is "online".
     */
    suspend fun getDebugInfo(): Map<String, Any?>

    /** The BLE links to nearby peers; a stack without a BLE interface has none. */
    suspend fun getBleConnections(): List<BleConnectionInfo>

    /** Drops the BLE link to the device at [address]. */
    suspend fun disconnectBlePeer(address: String)

    /** Restarts the stack's interfaces with [configs] (the enabled ones), replacing the running set. */
    suspend fun applyInterfaces(configs: List<InterfaceConfig>)

    /** The interfaces that other nodes announced for discovery. */
    suspend fun getDiscoveredInterfaces(): List<DiscoveredInterface>

    /** Whether the stack routes for other nodes (a transport node); it applies when the stack starts. */
    suspend fun setTransportEnabled(enabled: Boolean) {}

    /** How many discovered interfaces the stack connects to on its own. */
    suspend fun setAutoconnectLimit(limit: Int)
}
