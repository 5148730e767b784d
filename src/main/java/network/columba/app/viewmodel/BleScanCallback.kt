/*
 * Turns BLE scan results into discovered RNode entries and reports scan failures as user-facing
 * messages on the view model. The caller-owned foundDevices set is the only de-duplication. The
 * first sighting of an address is added to it and reported through onDeviceFound; later sightings
 * only refresh the RSSI. Clearing the set between scans makes devices reportable again.
 */
package network.columba.app.viewmodel

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.util.Log
import network.columba.app.data.model.BluetoothType
import network.columba.app.data.model.DiscoveredRNode

/**
 * BLE scan callback for discovering RNode devices.
 */
class BleScanCallback(
    private val foundDevices: MutableSet<String>,
    private val viewModel: RNodeWizardViewModel,
    private val onDeviceFound: (DiscoveredRNode) -> Unit,
) : ScanCallback() {
    @SuppressLint("MissingPermission")
    override fun onScanResult(
        callbackType: Int,
        result: ScanResult,
    ) {
        // A device may advertise no name, so the name can be null; such devices are skipped. The
        // prefix check is exact and case-sensitive, so "RNode" with no trailing space or "rnode x"
        // are also ignored.
        val deviceName = result.device.name
        // Filter to only devices whose advertised name starts with "RNode "
        if (deviceName == null || !deviceName.startsWith("RNode ")) return

        val address = result.device.address
        // For example, a second result for an address already in the set only calls
        // updateDeviceRssi with the new RSSI and never creates a second entry.
        if (foundDevices.contains(address)) {
            // Device already found — update its RSSI
            viewModel.updateDeviceRssi(address, result.rssi)
            return
        }

        foundDevices.add(address)
        // The bond state is read only on first sighting; repeat results take the RSSI path, so
        // isPaired is not refreshed by later scans.
        onDeviceFound(
            DiscoveredRNode(
                name = deviceName,
                address = address,
                type = BluetoothType.BLE,
                rssi = result.rssi,
                isPaired = result.device.bondState == BluetoothDevice.BOND_BONDED,
                bluetoothDevice = result.device,
            ),
        )
    }

    override fun onScanFailed(errorCode: Int) {
        Log.e("RNodeWizardVM", "BLE scan failed: $errorCode")
        val errorMessage =
            when (errorCode) {
                // Known failure codes get specific messages; any other code falls through to a
                // generic message that includes the raw number.
                ScanCallback.SCAN_FAILED_ALREADY_STARTED -> "Сканирование BLE провалилось: уже началось"
                ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "Сканирование BLE не удалось: приложение не зарегистрировано"
                ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> "Сканирование BLE не удалось: внутренняя ошибка"
                ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> "Сканирование BLE не удалось: функция не поддерживается"
                ScanCallback.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES -> "Сканирование BLE провалилось: из аппаратных ресурсов"
                ScanCallback.SCAN_FAILED_SCANNING_TOO_FREQUENTLY -> "Сканирование BLE не удалось: слишком частое сканирование"
                else -> "Сканирование BLE не удалось: код ошибки $errorCode"
            }
        viewModel.setScanError(errorMessage)
    }
}
