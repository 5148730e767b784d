package network.columba.app.data.model

import android.bluetooth.BluetoothDevice

/** How an RNode was found over Bluetooth. */
enum class BluetoothType { BLE }

/** An RNode found by a Bluetooth scan; [rssi] is its last signal strength (dBm). */
data class DiscoveredRNode(
    val name: String,
    val address: String,
    val type: BluetoothType,
    val rssi: Int?,
    val isPaired: Boolean,
    val bluetoothDevice: BluetoothDevice? = null,
)

/** A USB device that may be an RNode, and whether the app may open it. */
data class DiscoveredUsbDevice(
    val deviceId: Int,
    val name: String,
    val hasPermission: Boolean,
)
