/*
 * Shows one call-history entry and offers call again, block and delete, each routed through
 * CallDetailsViewModel. The call, the peer name and an error message are each collected as
 * lifecycle-aware state. The two confirmation flags are local, and each opens its own AlertDialog
 * below the content. Delete hands onBackClick to the view model and call again hands it
 * onCallStarted, so the view model decides when navigation happens. An error message from the view
 * model is shown in a third dialog until dismissError clears it.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.text.DateFormat
import java.util.Date
import network.columba.app.R
import network.columba.app.viewmodel.CallDetailsViewModel

/** One call of the history: peer, direction, outcome and duration; call again, block and delete. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CallDetailsScreen(
    onBackClick: () -> Unit,
    onCallStarted: (String) -> Unit,
    viewModel: CallDetailsViewModel = hiltViewModel(),
) {
    // A null value means nothing has been loaded yet. A loaded value whose call is null means the
    // lookup found no such entry.
    val loaded by viewModel.call.collectAsStateWithLifecycle()
    val peerName by viewModel.peerName.collectAsStateWithLifecycle()
    val error by viewModel.error.collectAsStateWithLifecycle()
    // Both confirmation flags use remember, so an open confirmation is lost on a configuration
    // change.
    var confirmDelete by remember { mutableStateOf(false) }
    var confirmBlock by remember { mutableStateOf(false) }

    // The whole column scrolls, app bar included, so on a short screen the action buttons can be
    // reached.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        TopAppBar(
            title = { Text(stringResource(R.string.call_details_title)) },
            navigationIcon = { IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } },
        )
        // These checks split three cases. While loading, only the app bar shows. When the lookup
        // finds nothing, the not-found text shows. Otherwise the details show.
        val call = loaded?.call
        if (loaded != null && call == null) {
            Text(stringResource(R.string.call_details_not_found), modifier = Modifier.padding(16.dp))
        }
        if (call != null) {
            // Null unless the call has both a connect time and an end time.
            val duration = call.durationSeconds()
            ListItem(
                headlineContent = { Text(peerName ?: stringResource(R.string.call_peer_fallback)) },
                supportingContent = { Text(call.remoteIdentityHash) },
            )
            // The direction and outcome strings stored on the entry map to labels. An unrecognised
            // outcome gets the unknown label, and a null outcome gets the in-progress one.
            Detail(R.string.call_details_direction, stringResource(callDirectionLabel(call.direction)))
            Detail(R.string.call_details_outcome, stringResource(callOutcomeLabel(call.outcome)))
            Detail(
                R.string.call_details_duration,
                if (duration != null) {
                    // Whole minutes and the leftover seconds. For example, 125 seconds passes 2
                    // and 5 to the format string.
                    stringResource(R.string.call_duration_minutes_seconds, duration / 60, duration % 60)
                } else {
                    stringResource(R.string.call_duration_unavailable)
                },
            )
            // attemptedAt is read as epoch milliseconds and formatted in short form for the
            // device's locale and time zone.
            Detail(
                R.string.call_details_attempted,
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(call.attemptedAt)),
            )
            Row(modifier = Modifier.padding(16.dp)) {
                // The view model gets the navigation callback instead of a result. Its error state
                // drives the failure dialog below.
                Button(onClick = { viewModel.callAgain(onCallStarted) }) { Text(stringResource(R.string.call_details_call_again)) }
                OutlinedButton(onClick = { confirmBlock = true }, modifier = Modifier.padding(start = 8.dp)) {
                    Text(stringResource(R.string.call_details_block))
                }
                OutlinedButton(onClick = { confirmDelete = true }, modifier = Modifier.padding(start = 8.dp)) {
                    Text(stringResource(R.string.call_details_delete))
                }
            }
        }
    }

    // The flag is cleared before deleteCall runs, so the dialog is gone whenever the view model
    // invokes onBackClick.
    if (confirmDelete) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            title = { Text(stringResource(R.string.call_details_delete_title)) },
            text = { Text(stringResource(R.string.call_details_delete_message)) },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete = false
                    viewModel.deleteCall(onBackClick)
                }) { Text(stringResource(R.string.delete)) }
            },
            dismissButton = { TextButton(onClick = { confirmDelete = false }) { Text(stringResource(R.string.cancel)) } },
        )
    }
    // The block confirmation has only a title, no body text. Confirming calls blockPeer with no
    // arguments, so the view model works out which peer to block.
    if (confirmBlock) {
        AlertDialog(
            onDismissRequest = { confirmBlock = false },
            title = { Text(stringResource(R.string.call_details_block_title)) },
            confirmButton = {
                TextButton(onClick = {
                    confirmBlock = false
                    viewModel.blockPeer()
                }) { Text(stringResource(R.string.call_details_block)) }
            },
            dismissButton = { TextButton(onClick = { confirmBlock = false }) { Text(stringResource(R.string.cancel)) } },
        )
    }
    // The message shows until dismissError runs. Both the OK button and a dismissal outside the
    // dialog call it.
    error?.let { message ->
        AlertDialog(
            onDismissRequest = viewModel::dismissError,
            title = { Text(stringResource(R.string.call_details_call_again_failed_title)) },
            text = { Text(message) },
            confirmButton = { TextButton(onClick = viewModel::dismissError) { Text(stringResource(android.R.string.ok)) } },
        )
    }
}

/**
 * label is a string resource id. It is resolved here and shown as the overline above the value.
 */
@Composable
private fun Detail(
    label: Int,
    value: String,
) {
    ListItem(headlineContent = { Text(value) }, overlineContent = { Text(stringResource(label)) })
}
