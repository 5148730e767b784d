/*
 * Marks a scanned BLE RNode that is already bonded as the selected device in one state update. It
 * clears pairing progress and errors, sets a status message, and takes the interface name from the
 * state's default for that node.
 */
package network.columba.app.viewmodel

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.flow.update
import network.columba.app.data.model.DiscoveredRNode

/**
 * Consolidated UI-state update helper for already-bonded scan encounters.
 */
internal class BleAlreadyBondedUpdate(
    private val viewModel: RNodeWizardViewModel,
    private val deviceName: String,
    private val node: DiscoveredRNode,
    private val device: BluetoothDevice,
) {
    fun execute() {
        // The list is matched by the BluetoothDevice's address. For example, with discovered
        // devices A and B and device C, the map keeps A and B and the any-check appends the node,
        // giving A, B, node. If the device is B, it is replaced in place and nothing is appended.
        viewModel._state.update { state ->
            state.copy(
                isPairing = false,
                pairingError = null,
                connectionStatus = "Устройство $deviceName уже сопряжено",
                selectedDevice = node,
                discoveredDevices =
                    state.discoveredDevices
                        .map { if (it.address == device.address) node else it }
                        .let { list ->
                            // If not already in list, add it
                            if (state.discoveredDevices.any { it.address == device.address }) list else list + node
                        },
                interfaceName = state.defaultInterfaceNameFor(node),
            )
        }
    }
}
