/*
 * Represents BLE connection status as exactly one of four cases: loading, a list of connections,
 * an error message, or Bluetooth disabled.
 */
package network.columba.app.data.model

sealed class BleConnectionsState {
    data object Loading : BleConnectionsState()

    data class Success(
        val connections: List<BleConnectionInfo>,
    ) : BleConnectionsState()

    data class Error(
        val message: String,
    ) : BleConnectionsState()

    data object BluetoothDisabled : BleConnectionsState()
}
