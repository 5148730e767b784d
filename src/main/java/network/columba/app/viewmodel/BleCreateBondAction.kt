/*
 * Starts bonding with a BLE device found during the pairing scan, after posting a "found, pairing"
 * status. The outcome does not come back from this call; it arrives through bond-state broadcasts
 * such as those BondStateReceiver handles.
 */
package network.columba.app.viewmodel

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.util.Log
import kotlinx.coroutines.flow.update

/**
 * BLE bond-creation action run when the pairing scan finds the device.
 */
internal class BleCreateBondAction(
    private val viewModel: RNodeWizardViewModel,
    private val device: BluetoothDevice,
    private val deviceName: String,
) {
    @SuppressLint("MissingPermission")
    fun execute() {
        viewModel._state.update { state ->
            state.copy(
                connectionStatus = "Устройство $deviceName найдено. Сопряжение…",
            )
        }

        // Try to create bond with LE transport if supported
        try {
            // The createBond(int) overload is looked up by reflection so the LE transport can be
            // requested. If the lookup or the invocation throws, the catch falls back to the
            // no-argument createBond(), so one bonding attempt is still made.
            val method =
                BluetoothDevice::class.java.getMethod(
                    "createBond",
                    Int::class.javaPrimitiveType,
                )
            method.invoke(device, BluetoothDevice.TRANSPORT_LE)
            Log.d("RNodeWizardVM", "createBond(TRANSPORT_LE) called for RNode")
        } catch (e: Exception) {
            Log.w("RNodeWizardVM", "createBond with transport failed, using default", e)
            device.createBond()
        }
    }
}
