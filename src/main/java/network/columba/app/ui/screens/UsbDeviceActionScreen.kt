package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import network.columba.app.PendingNavigation
import network.columba.app.R

/**
 * What to do with an attached USB device: set it up as an RNode interface in the wizard or
 * flash its firmware.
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
    Scaffold(
        topBar = {
            TopAppBar(
                title = s.`lambda-9`,
                navigationIcon = { IconButton(onClick = onBackClick, content = s.`lambda-10`) },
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
        }
    }
}
