package network.columba.app.ui.screens.flasher

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import network.columba.app.R
import network.columba.app.ui.screens.flasher.components.FlasherStepIndicator
import network.columba.app.ui.screens.flasher.steps.FirmwareSelectionStep
import network.columba.app.ui.screens.flasher.steps.FlashProgressStep
import network.columba.app.ui.screens.flasher.steps.TncConfigurationStep
import network.columba.app.viewmodel.FlasherState
import network.columba.app.viewmodel.FlasherStep
import network.columba.app.viewmodel.FlasherViewModel

/**
 * The RNode flasher: pick the USB device, the firmware, flash it, then set the transport node's
 * radio. [usbDeviceId] preselects the device that the system handed over.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RNodeFlasherScreen(
    onBackClick: () -> Unit,
    usbDeviceId: Int? = null,
    viewModel: FlasherViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val s = `ComposableSingletons$RNodeFlasherScreenKt`
    var confirmExit by remember { mutableStateOf(false) }
    LaunchedEffect(usbDeviceId) {
        if (usbDeviceId != null && viewModel.state.value.selectedDeviceId == null) {
            viewModel.selectDevice(usbDeviceId)
            viewModel.goToStep(FlasherStep.FIRMWARE_SELECTION)
        }
    }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(viewModel::selectFirmwareFile) }
    val exit = { if (state.step == FlasherStep.DEVICE_SELECTION || state.step == FlasherStep.COMPLETE) onBackClick() else confirmExit = true }
    BackHandler(onBack = exit)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.flasher_title)) },
                navigationIcon = {
                    if (state.step == FlasherStep.FIRMWARE_SELECTION) {
                        IconButton(onClick = { viewModel.goToStep(FlasherStep.DEVICE_SELECTION) }, content = s.backIcon)
                    } else {
                        IconButton(onClick = exit, content = s.closeIcon)
                    }
                },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            FlasherStepIndicator(state.step)
            when (state.step) {
                FlasherStep.DEVICE_SELECTION -> DeviceSelection(state, viewModel)
                FlasherStep.FIRMWARE_SELECTION ->
                    FirmwareSelectionStep(
                        state = state,
                        onBand433Change = viewModel::setBand433,
                        onUrlChange = viewModel::setFirmwareUrl,
                        onSelectZip = { picker.launch("application/zip") },
                        onStartFlashing = { viewModel.startFlashing() },
                        onProvisionOnly = { viewModel.startFlashing(provisionOnly = true) },
                    )
                FlasherStep.FLASHING -> FlashProgressStep(state, onCancel = viewModel::cancelFlashing, onResetDone = viewModel::confirmReset)
                FlasherStep.TNC_CONFIGURATION ->
                    TncConfigurationStep(
                        state = state,
                        onSelectRegion = viewModel::selectRegion,
                        onToggleAllRegions = viewModel::toggleShowAllRegions,
                        onChange = viewModel::updateTnc,
                        onSave = viewModel::saveTncConfig,
                    )
                FlasherStep.COMPLETE -> {
                    Text(stringResource(R.string.flasher_complete), style = MaterialTheme.typography.titleMedium)
                    Button(onClick = onBackClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.flasher_step_done)) }
                }
            }
        }
    }
    state.error?.let { error ->
        AlertDialog(
            onDismissRequest = viewModel::dismissError,
            title = s.errorTitle,
            text = { Text(error) },
            confirmButton = { TextButton(onClick = viewModel::dismissError, content = s.errorOkLabel) },
        )
    }
    if (confirmExit) {
        AlertDialog(
            onDismissRequest = { confirmExit = false },
            title = s.exitTitle,
            text = s.exitText,
            confirmButton = {
                TextButton(onClick = {
                    confirmExit = false
                    viewModel.cancelFlashing()
                    onBackClick()
                }, content = s.exitConfirmLabel)
            },
            dismissButton = { TextButton(onClick = { confirmExit = false }, content = s.exitDismissLabel) },
        )
    }
}

/** The attached USB devices to flash; none attached says so. */
@Composable
private fun DeviceSelection(
    state: FlasherState,
    viewModel: FlasherViewModel,
) {
    LaunchedEffect(Unit) { viewModel.refreshDevices() }
    if (state.devices.isEmpty()) Text(stringResource(R.string.flasher_no_usb_devices))
    state.devices.forEach { device ->
        Row(
            modifier = Modifier.fillMaxWidth().selectable(selected = device.deviceId == state.selectedDeviceId, onClick = { viewModel.selectDevice(device.deviceId) }),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(selected = device.deviceId == state.selectedDeviceId, onClick = null)
            Text("${device.name} · USB ${device.deviceId}")
        }
    }
    Button(
        onClick = { viewModel.goToStep(FlasherStep.FIRMWARE_SELECTION) },
        enabled = state.selectedDeviceId != null,
        modifier = Modifier.fillMaxWidth(),
    ) { Text(stringResource(R.string.flasher_next)) }
}
