/*
 * Shows one announce, loaded as a flow by its hash, with its name, hash, type, hops and receiving
 * interface. Its buttons come from the announce and from the related announces of the same
 * identity, which are fetched once for each computed identity hash. Deleting goes through one of
 * two dialogs: the relay dialog when this is the currently loaded relay, and a plain confirmation
 * otherwise. Every confirming action, and blocking, also navigates back.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import network.columba.app.data.repository.Announce
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.rns.api.model.NodeType
import network.columba.app.service.RelayLoadState
import network.columba.app.viewmodel.AnnounceStreamViewModel

/**
 * The details of the announce of [destinationHash], with its actions: start a chat, open the
 * identity's other destinations (messenger, telephony) or its NomadNet site, block, and delete.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnnounceDetailScreen(
    destinationHash: String,
    onBackClick: () -> Unit,
    onStartChat: (destinationHash: String, peerName: String) -> Unit,
    onOpenAnnounce: (destinationHash: String) -> Unit,
    onOpenSite: (destinationHash: String) -> Unit,
    viewModel: AnnounceStreamViewModel = hiltViewModel(),
) {
    // The flow is remembered per hash, so recomposition does not open a new one. Until it emits,
    // the value is null and the screen shows only a back button.
    val announce by remember(destinationHash) { viewModel.getAnnounceFlow(destinationHash) }.collectAsState(initial = null)
    var related by remember { mutableStateOf<List<Announce>>(emptyList()) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    // isRelay is true only when the relay state is Loaded and its relay has this hash. Any other
    // state counts as not being the relay.
    val relayState by viewModel.currentRelayState.collectAsState()
    val isRelay = (relayState as? RelayLoadState.Loaded)?.relay?.destinationHash == destinationHash
    var showRelayDialog by remember { mutableStateOf(false) }
    // The effect reruns only when the computed identity hash changes. Updates to the announce that
    // keep the same identity do not fetch again, and a null announce skips the fetch.
    LaunchedEffect(announce?.computedIdentityHash) { announce?.let { related = viewModel.getRelatedAnnounces(it) } }

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsAnnounceDetailScreen.screenTitle,
                navigationIcon = { IconButton(onClick = onBackClick, content = ComposableSingletonsAnnounceDetailScreen.backIcon) },
                actions = {
                    if (announce != null) {
                        // The same delete icon opens the relay dialog when this announce is the
                        // active relay, and the plain delete dialog otherwise.
                        IconButton(onClick = { if (isRelay) showRelayDialog = true else showDeleteDialog = true }) { Icon(Icons.Default.Delete, contentDescription = "Delete") }
                    }
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            val current = announce
            // An announce that is null, either not emitted yet or not found, gets only a go-back
            // button. The labelled return leaves the Column content so no details are drawn.
            if (current == null) {
                OutlinedButton(onClick = onBackClick, content = ComposableSingletonsAnnounceDetailScreen.goBackButtonText)
                return@Column
            }
            // When the peer name is empty, the first 16 characters of the hash are shown instead.
            Text(current.peerName.ifEmpty { current.destinationHash.take(16) }, style = MaterialTheme.typography.headlineSmall)
            Text(current.destinationHash, style = MaterialTheme.typography.bodySmall)
            // A missing aspect is shown as empty text.
            Text("${current.nodeType.name} · ${current.aspect.orEmpty()}")
            // The singular form is used only for exactly one hop, so 0 gives "0 hops".
            Text("${current.hops} ${if (current.hops == 1) "hop" else "hops"} · ${current.receivingInterface.orEmpty()}")

            // All action buttons share this full-width modifier.
            val wide = Modifier.fillMaxWidth()
            // Chatting is offered only when this announce itself is a delivery destination.
            if (current.aspect == AnnounceRepository.ASPECT_DELIVERY) {
                Button(onClick = { onStartChat(current.destinationHash, current.peerName) }, modifier = wide, content = ComposableSingletonsAnnounceDetailScreen.startChatButtonContent)
            }
            // The first related announce with the delivery aspect links to that identity's
            // messenger destination.
            related.firstOrNull { it.aspect == AnnounceRepository.ASPECT_DELIVERY }?.let { messenger ->
                OutlinedButton(onClick = { onOpenAnnounce(messenger.destinationHash) }, modifier = wide, content = ComposableSingletonsAnnounceDetailScreen.viewMessengerButtonContent)
            }
            // The first related audio announce links to the telephony destination. The site search
            // after it looks at the current announce before the related ones, so the current
            // announce wins when it is itself a node.
            related.firstOrNull { it.isAudio }?.let { telephony ->
                OutlinedButton(onClick = { onOpenAnnounce(telephony.destinationHash) }, modifier = wide, content = ComposableSingletonsAnnounceDetailScreen.viewTelephonyButtonContent)
            }
            (listOf(current) + related).firstOrNull { it.nodeType == NodeType.NODE }?.let { site ->
                OutlinedButton(onClick = { onOpenSite(site.destinationHash) }, modifier = wide, content = ComposableSingletonsAnnounceDetailScreen.viewSiteButtonContent)
            }
            // Blocking happens straight away, with no confirmation, and then leaves the screen.
            OutlinedButton(
                onClick = {
                    viewModel.blockPeer(current.destinationHash, current.peerName)
                    onBackClick()
                },
                modifier = wide,
                content = ComposableSingletonsAnnounceDetailScreen.blockButtonContent,
            )
        }
    }

    // The delete uses the screen's hash argument, not the loaded announce.
    if (showDeleteDialog) {
        // Cancelling or dismissing the dialog only hides it.
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            icon = ComposableSingletonsAnnounceDetailScreen.deleteDialogIcon,
            title = ComposableSingletonsAnnounceDetailScreen.deleteDialogTitle,
            confirmButton = {
                TextButton(
                    onClick = {
                        showDeleteDialog = false
                        viewModel.deleteAnnounce(destinationHash)
                        onBackClick()
                    },
                    content = ComposableSingletonsAnnounceDetailScreen.deleteConfirmButtonText,
                )
            },
            dismissButton = { TextButton(onClick = { showDeleteDialog = false }, content = ComposableSingletonsAnnounceDetailScreen.deleteCancelButtonText) },
        )
    }

    // The active relay's announce: removing it also leaves the relay, with or without picking another.
    if (showRelayDialog) {
        // The two relay choices share this handler. true asks the view model to pick another
        // relay, and false only removes this one. Either way the dialog closes before the delete
        // and the navigation back.
        val remove = { autoSelect: Boolean ->
            showRelayDialog = false
            viewModel.deleteRelayAnnounce(destinationHash, autoSelect)
            onBackClick()
        }
        // The confirm slot holds the auto-select choice, the safer default.
        AlertDialog(
            onDismissRequest = { showRelayDialog = false },
            icon = ComposableSingletonsAnnounceDetailScreen.relayDialogIcon,
            title = ComposableSingletonsAnnounceDetailScreen.relayDialogTitle,
            confirmButton = { TextButton(onClick = { remove(true) }, content = ComposableSingletonsAnnounceDetailScreen.relayAutoSelectButtonText) },
            dismissButton = {
                Row {
                    // Removing without auto-select sits in the dismiss slot, beside cancel.
                    TextButton(onClick = { remove(false) }, content = ComposableSingletonsAnnounceDetailScreen.relayRemoveOnlyButtonText)
                    // Cancel only hides the dialog and leaves the relay untouched.
                    TextButton(onClick = { showRelayDialog = false }, content = ComposableSingletonsAnnounceDetailScreen.relayCancelButtonText)
                }
            },
        )
    }
}
