/*
 * Shows the BLE connections from the view model as one of several UI states and routes the user's
 * actions back to it. Refresh in the top bar and Retry in the error state both call the view
 * model's refresh. The Bluetooth-off state instead offers system intents to enable Bluetooth or to
 * open its settings. On success each connection becomes a keyed list item whose content comes from
 * a per-index helper built from the list and the view model. A card's disconnect action calls the
 * view model with that connection's address.
 */
package network.columba.app.ui.screens

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import network.columba.app.data.model.BleConnectionInfo
import network.columba.app.viewmodel.BleConnectionsUiState
import network.columba.app.viewmodel.BleConnectionsViewModel

/** The BLE links to nearby peers, each with its signal and a disconnect action. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BleConnectionStatusScreen(
    onBackClick: () -> Unit = {},
    viewModel: BleConnectionsViewModel = hiltViewModel(),
) {
    val s = ComposableSingletonsBleConnectionStatusScreen
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = s.screenTitle,
                navigationIcon = { IconButton(onClick = onBackClick, content = s.backIcon) },
                actions = { IconButton(onClick = { viewModel.refresh() }, content = s.refreshIcon) },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            when (val current = state) {
                // Loading and PermissionsRequired share the same spinner; no permission prompt is
                // offered here.
                BleConnectionsUiState.Loading, BleConnectionsUiState.PermissionsRequired -> CircularProgressIndicator()
                BleConnectionsUiState.BluetoothDisabled -> {
                    Card(
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer),
                        content = s.bluetoothDisabledCardContent,
                    )
                    // The intent is started with startActivity and FLAG_ACTIVITY_NEW_TASK, so no
                    // result comes back to this screen.
                    Button(
                        onClick = { context.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) },
                        content = s.enableBluetoothButtonContent,
                    )
                    OutlinedButton(
                        onClick = { context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) },
                        content = s.bluetoothSettingsButtonContent,
                    )
                }
                is BleConnectionsUiState.Error -> {
                    // The message comes from the state. Retry calls the same refresh as the
                    // top-bar button.
                    Text(current.message, color = MaterialTheme.colorScheme.error)
                    Button(onClick = { viewModel.refresh() }, content = s.retryButtonText)
                }
                is BleConnectionsUiState.Success -> {
                    val itemContent = BleConnectionItemContent(current.connections, viewModel)
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Items are keyed by address, so addresses must be unique within the list.
                        items(current.connections.size, key = { current.connections[it].address }) { index ->
                            with(itemContent) { invoke(index) }
                        }
                    }
                }
            }
        }
    }
}

/** One BLE link: the peer, its address and signal, and the disconnect button. */
@Composable
fun ConnectionCard(
    connection: BleConnectionInfo,
    onAction: () -> Unit,
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                // The title is the first 16 characters of the identity hash, or the address when
                // no identity hash is present.
                Text(connection.identityHash?.take(16) ?: connection.address, style = MaterialTheme.typography.titleMedium)
                Text(connection.address, style = MaterialTheme.typography.bodySmall)
                // Signal strength as a number with a unit, for example "-67 dBm".
                Text("${connection.rssi} dBm", style = MaterialTheme.typography.bodySmall)
            }
            OutlinedButton(onClick = onAction, content = ComposableSingletonsBleConnectionStatusScreen.disconnectButtonContent)
        }
    }
}

/** Disconnects [connection] when invoked. */
class ConnectionCardAction(
    private val viewModel: BleConnectionsViewModel,
    private val connection: BleConnectionInfo,
) : () -> Unit {
    /**
     * Disconnects by address, the same value the list uses as its key.
     */
    override fun invoke() = viewModel.disconnect(connection.address)
}
