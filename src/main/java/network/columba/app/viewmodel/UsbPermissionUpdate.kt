/*
 * Applies the result of a USB permission request to the wizard state, closing the enhanced device
 * dialog in both cases. A grant marks the matching device as permitted and selects it; a denial
 * sets a USB scan error instead.
 */
package network.columba.app.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.update
import network.columba.app.data.model.DiscoveredUsbDevice

/**
 * Consolidated UI-state update helper for granted/denied USB permission callbacks.
 */
internal class UsbPermissionUpdate(
    private val granted: Boolean,
    private val device: DiscoveredUsbDevice,
    private val viewModel: RNodeWizardViewModel,
) {
    fun execute() {
        if (granted) {
            Log.d("RNodeWizardVM", "USB permission granted for device ${device.deviceId}")
            // Devices are matched by deviceId. If none matches, the list stays unchanged, but the
            // device is still selected with hasPermission set.
            val usbDevices =
                viewModel._state.value.usbDevices.map {
                    if (it.deviceId == device.deviceId) it.copy(hasPermission = true) else it
                }
            // The interface name changes to "RNode USB" only while it still equals the default
            // "RNode LoRa", so any other name is kept.
            viewModel._state.update { state ->
                state.copy(
                    showEnhancedDeviceDialog = false,
                    usbDevices = usbDevices,
                    selectedUsbDevice = device.copy(hasPermission = true),
                    interfaceName = if (state.interfaceName == "RNode LoRa") "RNode USB" else state.interfaceName,
                )
            }
        } else {
            Log.w("RNodeWizardVM", "USB permission denied for device ${device.deviceId}")
            viewModel._state.update {
                it.copy(
                    usbScanError = "Доступ к USB запрещён. Разрешите приложению использовать устройство.",
                    showEnhancedDeviceDialog = false,
                )
            }
        }
    }
}
