/*
 * Adds one keyed row per discovered USB device to a lazy list, drawing each as a UsbDeviceCard. A
 * row is selected when its deviceId matches the wizard's selected USB device. Every row shows the
 * shared permission-request flag.
 */
package network.columba.app.ui.screens.rnode

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember
import network.columba.app.data.model.DiscoveredUsbDevice
import network.columba.app.viewmodel.RNodeWizardState
import network.columba.app.viewmodel.RNodeWizardViewModel

@Suppress("ktlint:standard:function-naming")
internal fun LazyListScope.UsbDeviceItem(
    items: List<DiscoveredUsbDevice>,
    state: RNodeWizardState,
    viewModel: RNodeWizardViewModel,
) {
    // Keyed by deviceId so each row's remembered click lambda stays with its device when the list
    // changes.
    items(items = items, key = { it.deviceId }) { device ->
        val isSelected = state.selectedUsbDevice?.deviceId == device.deviceId
        val onClick = remember(viewModel, device) { { viewModel.selectUsbDevice(device) } }
        UsbDeviceCard(
            device = device,
            isSelected = isSelected,
            onClick = onClick,
            isRequestingPermission = state.isRequestingUsbPermission,
        )
    }
}
