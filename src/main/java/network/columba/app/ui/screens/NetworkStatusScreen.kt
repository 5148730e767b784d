package network.columba.app.ui.screens

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.viewmodel.BleConnectionsUiState
import network.columba.app.viewmodel.BleConnectionsViewModel
import network.columba.app.viewmodel.DebugViewModel
import network.columba.app.viewmodel.InterfaceIconType
import network.columba.app.viewmodel.InterfaceInfo
import network.columba.app.viewmodel.getDialogTitle
import network.columba.app.viewmodel.getIconType
import network.columba.app.viewmodel.isClickable

/**
 * The network status ("Network Status", Screen.Identity): the running identity with copy and
 * share, the stack's interfaces, turning Bluetooth on while it is off, and stopping or
 * restarting the network service.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IdentityScreen(
    onNavigateToMyIdentity: () -> Unit,
    onNavigateToQrScanner: () -> Unit,
    onNavigateToInterfaceStats: (Long) -> Unit,
    onNavigateToIdentityManager: () -> Unit = {},
    viewModel: DebugViewModel = hiltViewModel(),
    bleViewModel: BleConnectionsViewModel = hiltViewModel(),
) {
    val singletons = `ComposableSingletons$IdentityScreenKt`
    val identityHash by viewModel.identityHash.collectAsState()
    val destinationHash by viewModel.destinationHash.collectAsState()
    val debugInfo by viewModel.debugInfo.collectAsState()
    val status by viewModel.networkStatus.collectAsState()
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var showShutdownDialog by remember { mutableStateOf(false) }
    var dialogInterface by remember { mutableStateOf<InterfaceInfo?>(null) }
    val bleState by bleViewModel.uiState.collectAsState()
    var bluetoothPromptClosed by remember { mutableStateOf(false) }

    Scaffold(topBar = { TopAppBar(title = { Text("Network Status") }) }) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    ProvideTitle(singletons.identityTitle)
                    HashRow("Identity hash", identityHash, singletons.copyIdentityHashIcon) {
                        clipboard.setText(AnnotatedString(it))
                    }
                    HashRow("Destination hash", destinationHash, singletons.copyDestinationHashIcon) {
                        clipboard.setText(AnnotatedString(it))
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(
                            onClick = {
                                destinationHash?.let { hash ->
                                    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, hash)
                                    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                }
                            },
                            content = singletons.shareButtonContent,
                        )
                        OutlinedButton(onClick = onNavigateToQrScanner, content = singletons.scanButtonContent)
                    }
                    TextButton(onClick = onNavigateToMyIdentity, content = singletons.viewDetailsButtonContent)
                    TextButton(onClick = onNavigateToIdentityManager) { Text("Identities") }
                }
            }
            // With Bluetooth off, the screen offers to turn it on or open its settings, until closed.
            if (bleState == BleConnectionsUiState.BluetoothDisabled && !bluetoothPromptClosed) {
                Card(Modifier.fillMaxWidth()) {
                    Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Button(
                                onClick = { context.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) },
                                content = singletons.enableBluetoothButtonContent,
                            )
                            OutlinedButton(
                                onClick = { context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) },
                                content = singletons.bluetoothSettingsButtonContent,
                            )
                        }
                        IconButton(onClick = { bluetoothPromptClosed = true }, content = singletons.closeBluetoothPromptIcon)
                    }
                }
            }
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("Status: ${statusText(status)}", style = MaterialTheme.typography.titleMedium)
                    Text("Interfaces: ${debugInfo.interfaceCount}")
                    Text("Transport: ${if (debugInfo.transportEnabled) "enabled" else "disabled"}")
                    debugInfo.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    debugInfo.interfaces.forEach { iface ->
                        InterfaceRow(
                            iface,
                            onClick = { dialogInterface = iface },
                            // The navigation runs on the main thread, whichever thread the name lookup resumes on.
                            onNameClick = { scope.launch(Dispatchers.Main) { InterfaceNavigation(viewModel, iface, onNavigateToInterfaceStats)(this) } },
                        )
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { showShutdownDialog = true }, content = singletons.stopNetworkButtonText)
                OutlinedButton(onClick = viewModel::restartService, content = singletons.restartNetworkButtonText)
            }
        }
    }

    if (showShutdownDialog) {
        AlertDialog(
            onDismissRequest = { showShutdownDialog = false },
            title = singletons.shutdownDialogTitle,
            text = singletons.shutdownDialogText,
            confirmButton = {
                TextButton(
                    onClick = {
                        showShutdownDialog = false
                        ShutdownDebugService(viewModel)()
                    },
                    content = singletons.shutdownConfirmButtonText,
                )
            },
            dismissButton = { TextButton(onClick = { showShutdownDialog = false }, content = singletons.shutdownCancelButtonText) },
        )
    }
    dialogInterface?.let { iface ->
        AlertDialog(
            onDismissRequest = { dialogInterface = null },
            title = { Text(iface.getDialogTitle()) },
            text = { Text(iface.error ?: "${iface.name} is not connected.") },
            confirmButton = { TextButton(onClick = { dialogInterface = null }, content = singletons.interfaceDialogOkButtonText) },
        )
    }
}

@Composable
private fun ProvideTitle(title: @Composable () -> Unit) {
    ProvideTextStyle(MaterialTheme.typography.titleMedium, title)
}

@Composable
private fun HashRow(
    label: String,
    hash: String?,
    copyIcon: @Composable () -> Unit,
    onCopy: (String) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(label, style = MaterialTheme.typography.labelMedium)
            Text(hash ?: "—", fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
        }
        IconButton(onClick = { hash?.let(onCopy) }, enabled = hash != null, content = copyIcon)
    }
}

@Composable
private fun InterfaceRow(
    iface: InterfaceInfo,
    onClick: () -> Unit,
    onNameClick: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().clickable(enabled = iface.isClickable(), onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        when (iface.getIconType()) {
            InterfaceIconType.CHECK_CIRCLE -> Icon(Icons.Default.CheckCircle, contentDescription = "Online")
            InterfaceIconType.ERROR -> Icon(Icons.Default.Error, contentDescription = "Failed", tint = MaterialTheme.colorScheme.error)
            InterfaceIconType.WARNING -> Icon(Icons.Default.Warning, contentDescription = "Offline")
        }
        Text(iface.name, Modifier.clickable(onClick = onNameClick))
    }
}

private fun statusText(status: NetworkStatus): String =
    when (status) {
        NetworkStatus.READY -> "Running"
        NetworkStatus.INITIALIZING -> "Starting"
        NetworkStatus.SHUTDOWN -> "Stopped"
        is NetworkStatus.ERROR -> "Error: ${status.message}"
    }
