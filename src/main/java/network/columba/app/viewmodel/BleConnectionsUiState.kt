/*
 * Models the BLE connections screen as exactly one of five states: loading, permissions missing,
 * Bluetooth off, a loaded connection list with counts, or an error.
 */
package network.columba.app.viewmodel

import network.columba.app.data.model.BleConnectionInfo

/**
 * UI state for BLE connections screen.
 */
sealed class BleConnectionsUiState {
    object Loading : BleConnectionsUiState()

    object PermissionsRequired : BleConnectionsUiState()

    object BluetoothDisabled : BleConnectionsUiState()

    /**
     * The counts are given separately, and nothing here checks them against the list size.
     */
    data class Success(
        val connections: List<BleConnectionInfo>,
        val totalConnections: Int,
        val centralConnections: Int,
        val peripheralConnections: Int,
    ) : BleConnectionsUiState()

    data class Error(
        val message: String,
    ) : BleConnectionsUiState()
}
