/*
 * Adds one keyed row per discovered Bluetooth RNode to a lazy list. Each row is a
 * BluetoothDeviceCard whose selection, pairing and associating flags come from the wizard state.
 * Its click, name-lookup and rename actions call into the view model using the device's address.
 */
package network.columba.app.ui.screens.rnode

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember
import network.columba.app.data.model.DiscoveredRNode
import network.columba.app.viewmodel.RNodeWizardState
import network.columba.app.viewmodel.RNodeWizardViewModel

@Suppress("ktlint:standard:function-naming")
internal fun LazyListScope.BluetoothDeviceItem(
    items: List<DiscoveredRNode>,
    state: RNodeWizardState,
    viewModel: RNodeWizardViewModel,
) {
    // Keying by address keeps each row's remembered callbacks tied to one device when the list
    // changes order; two devices with the same address would be duplicate keys, which the lazy
    // list does not allow.
    items(items = items, key = { it.address }) { device ->
        val isSelected = state.selectedDevice?.address == device.address
        // Remembered per view model and device, so the card keeps the same lambda across
        // recompositions until either one changes.
        val onClick = remember(viewModel, device) { { viewModel.selectBluetoothDevice(device) } }
        val onEditName = remember(viewModel, device) { { viewModel.getPairedDeviceName(device.address) } }
        val onRename =
            remember(viewModel, device) { { newName: String? -> viewModel.renamePairedDevice(device.address, newName) } }
        BluetoothDeviceCard(
            device = device,
            isSelected = isSelected,
            onClick = onClick,
            onEditName = onEditName,
            onRename = onRename,
            isPairingInProgress = state.isPairingInProgress,
            isAssociating = state.isAssociating,
        )
    }
}
