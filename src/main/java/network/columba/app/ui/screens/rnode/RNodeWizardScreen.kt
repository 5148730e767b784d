/*
 * Walks the user through setting up an RNode interface in four steps. The current step is a saved
 * enum value moved by ordinal, while device, region, preset and name data live in the view model's
 * state. Effects keyed on the route arguments load an interface for editing or preselect a USB
 * device, and another calls onSaved once the state reports the save. The device step runs
 * Bluetooth LE or USB discovery depending on a chip toggle. Its cards, the rename dialog and the
 * radio rows come from shared helpers below.
 */
package network.columba.app.ui.screens.rnode

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import network.columba.app.R
import network.columba.app.data.model.DiscoveredRNode
import network.columba.app.data.model.DiscoveredUsbDevice
import network.columba.app.data.model.ModemPreset
import network.columba.app.viewmodel.RNodeWizardViewModel

/**
 * The declaration order is the wizard's order, because next and back move to the neighbouring
 * ordinal.
 */
private enum class WizardStep { DEVICE, REGION, FREQUENCY, RADIO }

/** Sets up an RNode interface: device, frequency region, channel slot, modem preset and name. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RNodeWizardScreen(
    onBackClick: () -> Unit,
    onSaved: () -> Unit,
    viewModel: RNodeWizardViewModel = hiltViewModel(),
    usbDeviceId: Int? = null,
    interfaceId: Long? = null,
) {
    val state by viewModel.state.collectAsState()
    // Saveable, so recreation returns to the same step; the view-model state is kept separately.
    var step by rememberSaveable { mutableStateOf(WizardStep.DEVICE) }
    // Opened to edit a stored interface: the wizard starts on its values.
    LaunchedEffect(interfaceId) { interfaceId?.let(viewModel::loadInterface) }
    // Opened for an attached USB device: that device starts selected.
    LaunchedEffect(usbDeviceId) {
        // Without a device id there is nothing to preselect, and no USB scan is started here.
        if (usbDeviceId == null) return@LaunchedEffect
        viewModel.scanUsbDevices()
        // Reads the state right after the scan and selects the device whose id matches. If none
        // matches, nothing is selected and the user picks a device by hand.
        viewModel.state.value.usbDevices.firstOrNull { it.deviceId == usbDeviceId }?.let(viewModel::selectUsbDevice)
    }
    // Keyed on the flag, so onSaved runs when saved turns true, not on every recomposition.
    LaunchedEffect(state.saved) { if (state.saved) onSaved() }
    // On the first step, back leaves the wizard. Otherwise it goes one step back, for example from
    // FREQUENCY (ordinal 2) to REGION (ordinal 1), so the ordinal never goes below 0.
    val back = { if (step == WizardStep.DEVICE) onBackClick() else step = WizardStep.entries[step.ordinal - 1] }
    // Only the first two steps can block next. On RADIO, save replaces next, so the true value
    // there is unused.
    val canGoOn =
        when (step) {
            // A Bluetooth device counts only when it is paired, and a USB device only when it has
            // permission. Either one enables next.
            WizardStep.DEVICE -> state.selectedDevice?.isPaired == true || state.selectedUsbDevice?.hasPermission == true
            WizardStep.REGION -> state.selectedRegion != null
            else -> true
        }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("RNode") },
                navigationIcon = {
                    IconButton(onClick = back) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back)) }
                },
            )
        },
        bottomBar = {
            Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = back, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.back)) }
                // Save replaces next on the last step, which is why next's ordinal + 1 never runs
                // past RADIO.
                if (step == WizardStep.RADIO) {
                    // Save is not gated by canGoOn. Leaving the screen waits for the saved flag
                    // handled above.
                    Button(onClick = viewModel::saveConfiguration, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.interface_save)) }
                } else {
                    Button(onClick = { step = WizardStep.entries[step.ordinal + 1] }, enabled = canGoOn, modifier = Modifier.weight(1f)) {
                        Text(stringResource(R.string.wizard_next))
                    }
                }
            }
        },
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            when (step) {
                // startOnUsb opens the USB tab when the wizard was started for a USB device.
                WizardStep.DEVICE -> DeviceDiscoveryStep(viewModel, startOnUsb = usbDeviceId != null)
                WizardStep.REGION ->
                    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                        // Keys tie each row to its region id, and selection compares ids rather
                        // than region objects.
                        items(viewModel.regions, key = { it.id }) { region ->
                            WizardRadioOption(region.name, state.selectedRegion?.id == region.id) { viewModel.selectRegion(region) }
                        }
                    }
                WizardStep.FREQUENCY -> FrequencySlotStep(viewModel)
                WizardStep.RADIO ->
                    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                        item {
                            // The name field is the list's first item, above one radio row per
                            // modem preset.
                            OutlinedTextField(
                                value = state.interfaceName,
                                onValueChange = viewModel::updateInterfaceName,
                                label = { Text(stringResource(R.string.interface_name)) },
                                modifier = Modifier.fillMaxWidth(),
                                singleLine = true,
                            )
                        }
                        // Every ModemPreset entry is offered in declaration order, and the entry
                        // equal to the state's preset is marked.
                        items(ModemPreset.entries) { preset ->
                            WizardRadioOption(preset.displayName, state.modemPreset == preset) { viewModel.selectModemPreset(preset) }
                        }
                    }
            }
        }
    }
}

/** The device step: RNodes found over Bluetooth LE, or the attached USB devices. */
@Composable
fun DeviceDiscoveryStep(
    viewModel: RNodeWizardViewModel,
    startOnUsb: Boolean = false,
) {
    val state by viewModel.state.collectAsState()
    // Starts on the tab the caller chose and, being saveable, keeps the user's tab across
    // recreation.
    var usb by rememberSaveable { mutableStateOf(startOnUsb) }
    // Runs on first composition and again on each toggle. Switching to USB stops the Bluetooth
    // scan before scanning USB, and switching back restarts the Bluetooth scan.
    LaunchedEffect(usb) {
        if (usb) {
            viewModel.stopBleScan()
            viewModel.scanUsbDevices()
        } else {
            viewModel.startBleScan()
        }
    }
    val s = DeviceDiscoveryStepSingletons
    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(selected = !usb, onClick = { usb = false }, label = s.bluetoothLabel, leadingIcon = s.bluetoothIcon)
                FilterChip(selected = usb, onClick = { usb = true }, label = s.usbLabel, leadingIcon = s.usbIcon)
            }
        }
        if (usb) {
            // A USB scan error is shown above the device list.
            state.usbScanError?.let { error -> item { Text(error, color = MaterialTheme.colorScheme.error) } }
            UsbDeviceItem(state.usbDevices, state, viewModel)
            // Retry rescans USB; the refresh button on the Bluetooth tab restarts the Bluetooth
            // scan instead.
            item { OutlinedButton(onClick = viewModel::scanUsbDevices, content = s.retryUsbButton) }
            item(content = s.listBottomSpacerAlt)
        } else {
            // Scan and pairing errors get one error line each. Null ones are dropped, so with
            // neither set no error line appears.
            listOfNotNull(state.scanError, state.pairingError).forEach { error ->
                item { Text(error, color = MaterialTheme.colorScheme.error) }
            }
            state.connectionStatus?.let { status -> item { Text(status, style = MaterialTheme.typography.bodySmall) } }
            item { Card(content = s.bluetoothCard) }
            // The pending card appears only while pairing is in progress.
            if (state.isPairingInProgress) item { Card(content = s.pendingCard) }
            BluetoothDeviceItem(state.discoveredDevices, state, viewModel)
            item { OutlinedButton(onClick = viewModel::startBleScan, content = s.refreshButton) }
            item(content = s.listBottomSpacer)
        }
    }
}

/**
 * Shows one Bluetooth LE device as a selectable card. A paired device also gets an edit button
 * that opens a rename dialog, whose text lives in newName; null there means the dialog is closed.
 */
@Composable
internal fun BluetoothDeviceCard(
    device: DiscoveredRNode,
    isSelected: Boolean,
    onClick: () -> Unit,
    onEditName: () -> String?,
    onRename: (String?) -> Unit,
    isPairingInProgress: Boolean,
    isAssociating: Boolean,
) {
    // Plain remember, so an open dialog and its text are not kept across recreation.
    var newName by remember { mutableStateOf<String?>(null) }
    // The subtitle joins address, signal strength and the paired label with " · ", dropping
    // missing parts. For example, a paired device with an RSSI of -67 shows its address, "-67 dBm"
    // and the paired label, while an unpaired one without RSSI shows only its address. The card
    // ignores clicks while pairing or associating.
    DeviceCard(
        title = device.name,
        subtitle = listOfNotNull(device.address, device.rssi?.let { "$it dBm" }, stringResource(R.string.rnode_paired_in_android).takeIf { device.isPaired }).joinToString(" · "),
        isSelected = isSelected,
        enabled = !isPairingInProgress && !isAssociating,
        onClick = onClick,
    ) {
        // A paired device is renamed: its Bluetooth name and the interface's name.
        if (device.isPaired) {
            // The dialog starts with the name from onEditName, or with the device's own name when
            // that returns null.
            IconButton(onClick = { newName = onEditName() ?: device.name }) { Icon(Icons.Default.Edit, contentDescription = stringResource(R.string.interface_name)) }
        }
    }
    // Confirm sends the trimmed name, or null when it is blank (e.g. "  "), and then closes the
    // dialog. Dismiss and cancel close it without calling onRename.
    newName?.let { name ->
        AlertDialog(
            onDismissRequest = { newName = null },
            confirmButton = {
                TextButton(onClick = {
                    onRename(name.trim().ifEmpty { null })
                    newName = null
                }) { Text(stringResource(R.string.interface_save)) }
            },
            dismissButton = { TextButton(onClick = { newName = null }) { Text(stringResource(R.string.cancel)) } },
            text = { OutlinedTextField(value = name, onValueChange = { newName = it }, label = DeviceDiscoveryStepSingletons.bluetoothNameLabel, singleLine = true) },
        )
    }
}

/**
 * Shows one USB device as a card whose subtitle is "USB · " followed by its id, for example "USB ·
 * 1002".
 */
@Composable
internal fun UsbDeviceCard(
    device: DiscoveredUsbDevice,
    isSelected: Boolean,
    onClick: () -> Unit,
    isRequestingPermission: Boolean,
) {
    DeviceCard(title = device.name, subtitle = "USB · ${device.deviceId}", isSelected = isSelected, enabled = !isRequestingPermission, onClick = onClick) {
        // Without permission, an allow button calls the same onClick as the card. Both are
        // disabled while a permission request runs.
        if (!device.hasPermission) OutlinedButton(onClick = onClick, enabled = !isRequestingPermission, content = DeviceDiscoveryStepSingletons.allowButton)
    }
}

/**
 * Frames the device cards. Title and subtitle fill the row's free width, the optional action sits
 * at the end, and a selected card gets a 2-dp primary border.
 */
@Composable
private fun DeviceCard(
    title: String,
    subtitle: String,
    isSelected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    action: @Composable () -> Unit = {},
) {
    // With enabled false the card ignores clicks, but an action button inside keeps its own
    // enabled state.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick),
        border = if (isSelected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null,
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleMedium)
                Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            action()
        }
    }
}

/**
 * A radio row whose whole area is the click target, exposed to accessibility as a single radio
 * button.
 */
@Composable
internal fun WizardRadioOption(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().selectable(selected = selected, onClick = onClick, role = Role.RadioButton).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null onClick leaves clicks to the row's selectable modifier, so the button and the row
        // never both react.
        RadioButton(selected = selected, onClick = null)
        Text(label, modifier = Modifier.padding(start = 12.dp))
    }
}
