package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import network.columba.app.R
import network.columba.app.viewmodel.InterfaceStatsViewModel

/** One interface's settings and what the running stack reports of it (the route "interface_stats/{interfaceId}"). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InterfaceStatsScreen(
    onBackClick: () -> Unit,
    viewModel: InterfaceStatsViewModel = hiltViewModel(),
) {
    val entity by viewModel.interfaceEntity.collectAsState()
    val stats by viewModel.stats.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(entity?.name ?: "") },
                navigationIcon = { IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
            )
        },
    ) { padding ->
        val iface = entity ?: return@Scaffold
        Card(Modifier.fillMaxSize().padding(padding).padding(16.dp)) {
            Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Type: ${iface.type}")
                val online = stats?.get("online") == true
                Text(
                    "Status: " +
                        when {
                            !iface.enabled -> stringResource(R.string.chats_interface_disabled)
                            online -> stringResource(R.string.chats_interface_online)
                            else -> stringResource(R.string.chats_interface_offline)
                        },
                    style = MaterialTheme.typography.titleMedium,
                )
                (stats?.get("error") as? String)?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Enabled", Modifier.weight(1f))
                    Switch(checked = iface.enabled, onCheckedChange = viewModel::setEnabled)
                }
            }
        }
    }
}
