/*
 * Shows the active identity's blocked peers as a keyed list and unblocks one only after a
 * confirmation dialog. The peer list is read from BlockedUsersViewModel. A tap on a row's button
 * stores that peer in local state, which opens the dialog. Confirming calls unblockPeer with the
 * peer's hash and then clears the state. BlockedUsersSingletons turns the shared title, back icon
 * and dialog text lambdas into the slot types that Scaffold, IconButton and AlertDialog take.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import network.columba.app.data.db.entity.BlockedPeerEntity
import network.columba.app.viewmodel.BlockedUsersViewModel

/**
 * The blocked peers of the active identity; each can be unblocked after a confirmation. The
 * static texts come from `ComposableSingletons$BlockedUsersScreenKt`; its row-scoped button labels
 * are repeated inline, since a wrapped composable lambda passes only an arity-2 cast.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BlockedUsersScreen(
    onBackClick: () -> Unit = {},
    viewModel: BlockedUsersViewModel = hiltViewModel(),
) {
    // collectAsState collects for as long as this composable is in composition, whatever the
    // lifecycle state. Each new list redraws the rows.
    val blockedPeers by viewModel.blockedPeers.collectAsState()
    // Null means no dialog is showing. A non-null value is the peer waiting for confirmation. It
    // is held with remember, not rememberSaveable, so a configuration change drops a pending
    // confirmation.
    var toUnblock by remember { mutableStateOf<BlockedPeerEntity?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = BlockedUsersSingletons.title,
                navigationIcon = { IconButton(onClick = onBackClick, content = BlockedUsersSingletons.backIcon) },
            )
        },
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            // LazyColumn needs keys that are unique, so two entries with the same peerHash would
            // make it throw. Keying by hash lets a row keep its place when other peers are
            // removed.
            items(blockedPeers, key = { it.peerHash }) { peer ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weight gives the text column all the width the button leaves, so long
                    // names and hashes never push the button out of the row.
                    Column(modifier = Modifier.weight(1f)) {
                        // take(12) gives at most 12 characters. A hash shorter than that is shown
                        // whole.
                        Text(peer.displayName ?: peer.peerHash.take(12), style = MaterialTheme.typography.titleMedium)
                        Text(peer.peerHash, style = MaterialTheme.typography.bodySmall, maxLines = 1)
                    }
                    // This only opens the confirmation. Nothing is unblocked until the dialog's
                    // confirm button is pressed.
                    TextButton(onClick = { toUnblock = peer }) { Text("Разблокировать") }
                }
            }
        }
    }

    // The dialog is composed only while a peer is pending. Dismissing, cancelling and confirming
    // all set the state back to null.
    toUnblock?.let { peer ->
        AlertDialog(
            onDismissRequest = { toUnblock = null },
            title = { Text(peer.displayName ?: peer.peerHash.take(12)) },
            text = BlockedUsersSingletons.unblockConfirmation,
            confirmButton = {
                TextButton(onClick = {
                    viewModel.unblockPeer(peer.peerHash)
                    toUnblock = null
                }) { Text("Разблокировать") }
            },
            dismissButton = { TextButton(onClick = { toUnblock = null }) { Text("Отмена") } },
        )
    }
}

/**
 * The casts below turn two-argument function values into composable slot types, which cannot be
 * checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
internal object BlockedUsersSingletons {
    private val s = `ComposableSingletons$BlockedUsersScreenKt`

    /**
     * At runtime a parameterless composable lambda is a function of a Composer and an Int. The
     * cast therefore changes only the static type the slot sees, and the lambda object is the same
     * one.
     */
    private fun slot(lambda: (Composer, Int) -> Unit): @Composable () -> Unit = lambda as @Composable () -> Unit

    /**
     * Each of these fields is read once, when the object is first used, and then shared by every
     * composition.
     */
    val title = slot(s.screenTitle)
    val backIcon = slot(s.backIcon)
    val unblockConfirmation = slot(s.unblockConfirmationText)
}
