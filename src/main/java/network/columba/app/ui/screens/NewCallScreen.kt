package network.columba.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import network.columba.app.R
import network.columba.app.viewmodel.NewCallPickerViewModel
import network.columba.app.viewmodel.NewCallViewModel

/** Picks whom to call: a peer of a recent call, or an identity found by its hash. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewCallScreen(
    onBackClick: () -> Unit,
    onStartCall: (String) -> Unit,
    viewModel: NewCallViewModel = hiltViewModel(),
    pickerViewModel: NewCallPickerViewModel = hiltViewModel(),
) {
    val recent by pickerViewModel.recentPeers.collectAsStateWithLifecycle()
    val lookup by viewModel.lookup.collectAsStateWithLifecycle()
    var input by rememberSaveable { mutableStateOf("") }

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(stringResource(R.string.new_call_title)) },
            navigationIcon = { IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } },
        )
        Column(modifier = Modifier.padding(16.dp)) {
            Text(stringResource(R.string.new_call_find_by_identity_hash))
            OutlinedTextField(
                value = input,
                onValueChange = {
                    input = it
                    viewModel.lookUp(it)
                },
                placeholder = { Text(stringResource(R.string.new_call_identity_hash_placeholder)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            when (val found = lookup) {
                is NewCallViewModel.Lookup.Invalid ->
                    if (input.isNotBlank()) Text(stringResource(R.string.new_call_invalid_identity_hash))
                is NewCallViewModel.Lookup.NotFound -> Text(stringResource(R.string.new_call_announce_not_found))
                is NewCallViewModel.Lookup.Found -> Text(stringResource(R.string.new_call_announce_found_hint, found.peerName))
                is NewCallViewModel.Lookup.None -> Unit
            }
            val hash =
                when (val found = lookup) {
                    is NewCallViewModel.Lookup.Found -> found.identityHash
                    is NewCallViewModel.Lookup.NotFound -> found.identityHash
                    else -> null
                }
            Button(onClick = { hash?.let(onStartCall) }, enabled = hash != null, modifier = Modifier.padding(top = 8.dp)) {
                Text(stringResource(R.string.new_call_start_call))
            }
        }
        if (recent.isNotEmpty()) {
            Text(stringResource(R.string.new_call_recent), modifier = Modifier.padding(horizontal = 16.dp))
        }
        LazyColumn {
            items(recent.size, key = { recent[it].remoteIdentityHash }) { index ->
                val call = recent[index]
                ListItem(
                    headlineContent = { Text(call.peerDisplayNameSnapshot ?: call.remoteIdentityHash) },
                    supportingContent = { Text(call.remoteIdentityHash) },
                    modifier = Modifier.clickable { onStartCall(call.remoteIdentityHash) },
                )
            }
        }
    }
}
