/*
 * Shows the interfaces that other nodes announced, as the view model's state lists them after type
 * filtering, with controls for the autoconnect count and the type filter. The whole screen is
 * drawn from one state flow; each control only sends an intent back to the view model
 * (setAutoconnectCount, toggleTypeFilter), and the change comes back as a new state. A restart
 * banner and an error line appear above the controls only when the state asks for them.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import network.columba.app.ui.components.ServiceRestartBanner
import network.columba.app.viewmodel.DiscoveredInterfaceTypeFilter
import network.columba.app.viewmodel.DiscoveredInterfacesViewModel

/** Interfaces that other nodes announced: filtered by type, with the autoconnect count (0–10). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiscoveredInterfacesScreen(
    onBackClick: () -> Unit,
    viewModel: DiscoveredInterfacesViewModel = hiltViewModel(),
) {
    // Each recomposition reads this one snapshot, so the counter, the chips and the list always
    // come from the same state.
    val state by viewModel.state.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.discovered_interfaces)) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back)) }
                },
            )
        },
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The banner is present only while the state reports a pending restart.
            if (state.pendingRestart) item { ServiceRestartBanner() }
            // The error row exists only while error is non-null, and then shows its text as is.
            state.error?.let { error -> item { Text(error, color = MaterialTheme.colorScheme.error) } }
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.autoconnect_mode_label), modifier = Modifier.weight(1f))
                    // The screen sends the shown count minus one unchecked, e.g. 0 becomes -1; any
                    // bound on the value is applied by setAutoconnectCount, not here.
                    IconButton(onClick = { viewModel.setAutoconnectCount(state.autoconnectCount - 1) }) {
                        Icon(Icons.Default.Remove, contentDescription = stringResource(R.string.autoconnect_fewer))
                    }
                    Text(state.autoconnectCount.toString(), style = MaterialTheme.typography.titleMedium)
                    // Likewise plus one. Both clicks read the count captured at the last
                    // composition, so two quick presses before the state updates send the same
                    // value twice.
                    IconButton(onClick = { viewModel.setAutoconnectCount(state.autoconnectCount + 1) }) {
                        Icon(Icons.Default.Add, contentDescription = stringResource(R.string.autoconnect_more))
                    }
                }
            }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // One chip per filter entry, in declaration order; a chip shows as selected
                    // only when it equals the single typeFilter held in state.
                    DiscoveredInterfaceTypeFilter.entries.forEach { filter ->
                        FilterChip(selected = state.typeFilter == filter, onClick = { viewModel.toggleTypeFilter(filter) }, label = { Text(filter.label) })
                    }
                }
            }
            // Items have no key, so rows are matched by position when the list changes.
            items(state.visibleInterfaces) { iface ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(iface.name, style = MaterialTheme.typography.titleMedium)
                        Text(iface.type, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
        }
    }
}
