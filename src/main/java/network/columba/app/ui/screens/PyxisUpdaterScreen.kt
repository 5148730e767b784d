package network.columba.app.ui.screens

import android.net.Uri
import android.text.format.Formatter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.RadioButton
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Alignment
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import network.columba.app.R
import network.columba.app.viewmodel.PyxisUpdaterViewModel

/**
 * The Pyxis updater: a chosen or received update package, checked and shown with its details,
 * then installed over USB on the chosen device.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PyxisUpdaterScreen(
    packageUri: Uri?,
    onBackClick: () -> Unit,
    viewModel: PyxisUpdaterViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    LaunchedEffect(packageUri) { packageUri?.let(viewModel::loadPackage) }
    var confirmInstall by remember { mutableStateOf(false) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> uri?.let(viewModel::loadPackage) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.pyxis_update_title)) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.pyxis_update_back))
                    }
                },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            val updatePackage = state.updatePackage
            when {
                state.isVerifying -> {
                    Text(stringResource(R.string.pyxis_update_package_verifying))
                    LinearProgressIndicator(Modifier.fillMaxWidth())
                }
                updatePackage != null ->
                    Card(Modifier.fillMaxWidth()) {
                        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(updatePackage.name ?: stringResource(R.string.pyxis_update_package_default_name), style = MaterialTheme.typography.titleMedium)
                            Text(stringResource(R.string.pyxis_update_package_version, updatePackage.version))
                            Text(stringResource(R.string.pyxis_update_package_target, updatePackage.target))
                            Text(
                                stringResource(
                                    R.string.pyxis_update_package_application_size,
                                    Formatter.formatShortFileSize(LocalContext.current, updatePackage.applicationSize),
                                ),
                            )
                        }
                    }
                else -> Text(stringResource(R.string.pyxis_update_package_prompt))
            }
            state.packageError?.let { Text(stringResource(it), color = MaterialTheme.colorScheme.error) }
            OutlinedButton(onClick = { picker.launch(arrayOf("application/zip", "application/octet-stream")) }, enabled = !state.isVerifying, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(if (updatePackage == null) R.string.pyxis_update_package_choose else R.string.pyxis_update_package_choose_another))
            }
            if (updatePackage != null) {
                Text(stringResource(R.string.pyxis_update_usb_device_title), style = MaterialTheme.typography.titleMedium)
                if (state.usbDevices.isEmpty()) Text(stringResource(R.string.pyxis_update_usb_connect_prompt))
                state.usbDevices.forEach { device ->
                    Row(
                        Modifier.fillMaxWidth().selectable(state.selectedDeviceId == device.deviceId) { viewModel.selectDevice(device.deviceId) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = state.selectedDeviceId == device.deviceId, onClick = null)
                        Column(Modifier.padding(start = 12.dp)) {
                            Text(device.name)
                            Text(stringResource(R.string.pyxis_update_usb_device_details, device.deviceId), style = MaterialTheme.typography.bodySmall)
                            if (!device.hasPermission) Text(stringResource(R.string.pyxis_update_usb_permission_denied), color = MaterialTheme.colorScheme.error)
                        }
                    }
                }
                OutlinedButton(onClick = viewModel::refreshUsbDevices, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.pyxis_update_usb_refresh)) }
                val progress = state.installProgress
                if (progress != null) {
                    Text(stringResource(R.string.pyxis_update_installing))
                    LinearProgressIndicator(progress = { progress / 100f }, modifier = Modifier.fillMaxWidth())
                    Text(stringResource(R.string.pyxis_update_progress, progress))
                    Text(stringResource(R.string.pyxis_update_keep_connected), style = MaterialTheme.typography.bodySmall)
                }
                val target = state.usbDevices.firstOrNull { it.deviceId == state.selectedDeviceId }
                Button(onClick = { confirmInstall = true }, enabled = target?.hasPermission == true && progress == null, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.pyxis_update_install))
                }
            }
        }
    }
    if (confirmInstall) {
        AlertDialog(
            onDismissRequest = { confirmInstall = false },
            title = { Text(stringResource(R.string.pyxis_update_confirm_title)) },
            text = { Text(stringResource(R.string.pyxis_update_confirm_body)) },
            confirmButton = {
                TextButton(onClick = {
                    confirmInstall = false
                    viewModel.install()
                }) { Text(stringResource(R.string.pyxis_update_flash_usb)) }
            },
            dismissButton = { TextButton(onClick = { confirmInstall = false }) { Text(stringResource(R.string.pyxis_update_cancel)) } },
        )
    }
    val installError = state.installError
    if (state.installed || installError != null) {
        AlertDialog(
            onDismissRequest = viewModel::dismissInstallResult,
            title = { Text(stringResource(if (installError == null) R.string.pyxis_update_installed else R.string.pyxis_update_failed_title)) },
            text = { Text(installError ?: stringResource(R.string.pyxis_update_installed_body)) },
            confirmButton = { TextButton(onClick = viewModel::dismissInstallResult) { Text(stringResource(R.string.pyxis_update_ok)) } },
        )
    }
}
