package network.columba.app.ui.screens

import android.content.Context
import android.hardware.usb.UsbManager
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import network.columba.app.PendingNavigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.columba.app.R
import network.columba.app.rns.host.flasher.UsbSerialRNode

/**
 * What to do with an attached USB device: set it up as an RNode interface in the wizard, flash
 * its firmware, or take it out of transport mode (its saved radio configuration is cleared and
 * the device reset).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UsbDeviceActionScreen(
    device: PendingNavigation.UsbDeviceAction,
    onBackClick: () -> Unit,
    onOpenWizard: (PendingNavigation.RNodeWizardWithUsb) -> Unit,
    onFlash: (PendingNavigation.DirectFlash) -> Unit,
) {
    val s = ComposableSingletons_UsbDeviceActionScreenKt
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var confirmDisable by remember { mutableStateOf(false) }
    var disabling by remember { mutableStateOf(false) }
    // The outcome of the last disable, shown until it is acknowledged.
    var disableResult by remember { mutableStateOf<Int?>(null) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = s.screenTitle,
                navigationIcon = { IconButton(onClick = onBackClick, content = s.backIcon) },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(device.deviceName, style = MaterialTheme.typography.titleMedium)
            Text(
                "USB %04x:%04x".format(device.vendorId, device.productId),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Button(
                onClick = { onOpenWizard(PendingNavigation.RNodeWizardWithUsb(device.usbDeviceId, device.vendorId, device.productId, device.deviceName)) },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.usb_device_action_wizard)) }
            OutlinedButton(
                onClick = { onFlash(PendingNavigation.DirectFlash(device.usbDeviceId, device.vendorId, device.productId, device.deviceName)) },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.usb_device_action_flash)) }
            OutlinedButton(onClick = { confirmDisable = true }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.usb_device_action_disable_transport))
            }
        }
    }
    if (confirmDisable) {
        AlertDialog(
            onDismissRequest = { confirmDisable = false },
            title = s.disableDialogTitle,
            text = s.disableDialogText,
            confirmButton = {
                TextButton(
                    onClick = {
                        confirmDisable = false
                        disabling = true
                        scope.launch {
                            val done = withContext(Dispatchers.IO) { clearTransportConfig(context, device.usbDeviceId) }
                            disableResult = if (done) R.string.usb_device_action_transport_disabled else R.string.usb_device_action_transport_failed
                            disabling = false
                        }
                    },
                    content = s.disableConfirmButtonText,
                )
            },
            dismissButton = { TextButton(onClick = { confirmDisable = false }, content = s.disableCancelButtonText) },
        )
    }
    val result = disableResult
    if (disabling || result != null) {
        AlertDialog(
            onDismissRequest = { if (!disabling) disableResult = null },
            title = s.disablingDialogTitle,
            text = if (result == null) s.disablingText else { { Text(stringResource(result)) } },
            confirmButton = if (result == null) s.disablingConfirmButton else { { TextButton(onClick = { disableResult = null }, content = s.okButtonText) } },
        )
    }
}

/** Clears the saved radio configuration of the RNode on USB device [usbDeviceId] and resets it. */
private fun clearTransportConfig(
    context: Context,
    usbDeviceId: Int,
): Boolean {
    val usbDevice = context.getSystemService(UsbManager::class.java)?.deviceList?.values?.firstOrNull { it.deviceId == usbDeviceId }
    val link = usbDevice?.let(UsbSerialRNode::open) ?: return false
    return runCatching { link.deleteTncConfigAndReset() }.onFailure { Log.w("UsbDeviceAction", "Disabling transport mode failed", it) }.isSuccess
}
