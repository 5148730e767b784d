/*
 * Renders the announce list from the view model's paged flow and keeps its scroll position
 * sensible as new announces arrive. Three effects watch the list. The first compares each new item
 * snapshot with the first visible position, requests a jump to the top when the user was sitting
 * at the top, and forwards every position to an anchor collector that shares the anchor hash and
 * offset states. The second counts announces that land above a scrolled-down user, and the third
 * zeroes that count once the first item is visible again. The count drives the jump button, local
 * flags choose which menu or confirmation dialog shows, and filters, deletion and clearing are
 * passed on to the view model.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.columba.app.Screen
import network.columba.app.data.model.InterfaceType
import network.columba.app.data.repository.Announce
import network.columba.app.rns.api.model.NodeType
import network.columba.app.viewmodel.AnnounceStreamViewModel

/**
 * The Announces tab: the announces heard, newest first, with the node-type, interface-type and
 * audio filters, a per-announce menu and clearing all. [onAnnounceClick] opens an announce's
 * details, [onStartChat] a conversation with it.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun AnnounceStreamScreen(
    onAnnounceClick: (destinationHash: String) -> Unit,
    onStartChat: (destinationHash: String, peerName: String) -> Unit,
    viewModel: AnnounceStreamViewModel = hiltViewModel(),
) {
    // Paged announces. Each item is keyed by its destination hash below, so the lazy list follows
    // an announce by its key when others are inserted above it.
    val pagingItems = viewModel.announces.collectAsLazyPagingItems()
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val selectedNodeTypes by viewModel.selectedNodeTypes.collectAsState()
    val selectedInterfaceTypes by viewModel.selectedInterfaceTypes.collectAsState()
    val showAudio by viewModel.showAudioAnnounces.collectAsState()
    // The anchor hash and offset are shared with the anchor collector. The first effect sets the
    // hash to null whenever the user scrolls over unchanged items.
    val anchorHash = remember { mutableStateOf<String?>(null) }
    val anchorOffset = remember { mutableStateOf(0) }
    // Announces that arrived above while the list was scrolled down. Zero hides the jump button.
    val newAnnouncesCount = remember { mutableIntStateOf(0) }
    var showOverflowMenu by remember { mutableStateOf(false) }
    var showFilterDialog by remember { mutableStateOf(false) }
    var showClearAllDialog by remember { mutableStateOf(false) }
    // The announce whose long-press menu is open, or null. Each card compares itself against this
    // value, so at most one card's menu is expanded at a time.
    var menuAnnounce by remember { mutableStateOf<Announce?>(null) }
    var announceToDelete by remember { mutableStateOf<Announce?>(null) }

    // Restarts only if the paging items or list state object changes. The two locals below persist
    // across the emissions of one run.
    LaunchedEffect(pagingItems, listState) {
        val anchorCollector = AnnounceStreamAnchorCollector(pagingItems, listState, anchorHash, anchorOffset)
        // The last item snapshot seen. It is compared with ===, so only a new list instance counts
        // as new data, not a scroll over the same one.
        var shownItems: Any? = null
        // The hash at index 0 when the list last sat exactly at the top (offset zero), "" if that
        // list was empty, and null otherwise. Non-null means the user was at the top.
        var topHash: String? = null
        // On the main looper, so that a scroll to the anchor never runs inside a layout pass.
        withContext(Dispatchers.Main) {
            // Each emission pairs the index, the pixel offset and the hash under that index with
            // the snapshot list they were read from, so position and data come from the same read.
            snapshotFlow {
                val index = listState.firstVisibleItemIndex
                val items = pagingItems.itemSnapshotList
                Triple(index, listState.firstVisibleItemScrollOffset, items.getOrNull(index)?.destinationHash) to items
            }.collect { (position, items) ->
                // With the same items the user scrolled: the announce now under the viewport becomes the anchor.
                if (items === shownItems) anchorHash.value = null
                // New announces at the top show: the layout would otherwise keep the former top one in place by its key.
                // A list seen empty ("") counts as at the top, as its first announces may be laid out before this sees them.
                else if (topHash != null && (position.first == 0 || position.third == topHash || topHash == "")) listState.requestScrollToItem(0)
                // Worked case: the user is at the top over A, so topHash is A. B arrives above it,
                // and the layout keeps A at index 1. This emission sees a new list with third ==
                // A, requests index 0 and, since the index is 1, sets topHash to null. The scroll
                // then emits the same list at index 0, offset 0, which clears the anchor and sets
                // topHash to B.
                topHash = (position.third ?: "").takeIf { position.first == 0 && position.second == 0 }
                shownItems = items
                // Every position goes to the anchor collector, including one that just triggered a
                // scroll, after topHash and shownItems are updated.
                anchorCollector.emit(position)
            }
        }
    }
    // Announces that arrive above while the list is scrolled down are counted for the jump button.
    LaunchedEffect(pagingItems) {
        // The last (item count, top hash) pair. It is null until the first emission, which only
        // records the baseline.
        var previous: Pair<Int, String?>? = null
        withContext(Dispatchers.Main) {
        snapshotFlow { pagingItems.itemCount to pagingItems.itemSnapshotList.firstOrNull()?.destinationHash }
            .collect { current ->
                val (count, top) = current
                // A change counts only when the list grew, its first announce changed and the user
                // is below the first item. A page appended at the bottom leaves the top hash
                // alone. Example: going from (20, A) to (23, D) while at index 5 adds 3.
                previous?.let { (previousCount, previousTop) ->
                    if (count > previousCount && top != previousTop && listState.firstVisibleItemIndex > 0) {
                        // The count accumulates across arrivals until the list reaches index 0
                        // again, which the next effect detects.
                        newAnnouncesCount.intValue += count - previousCount
                    }
                }
                previous = current
            }
        }
    }
    // Reaching the first item by any means zeroes the count and so hides the jump button.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }.collect { if (it == 0) newAnnouncesCount.intValue = 0 }
    }

    // The scaffold holds the filter and overflow actions, the jump button and the list. The
    // dialogs are composed after it from the local flags.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(Screen.Announces.title) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
                actions = {
                    IconButton(onClick = { showFilterDialog = true }) {
                        Icon(Icons.Default.FilterList, contentDescription = "Filter", tint = MaterialTheme.colorScheme.onPrimaryContainer)
                    }
                    Box {
                        // The overflow menu has a single entry, clear all. It closes the menu
                        // before raising the confirmation, so the two never show together.
                        IconButton(onClick = { showOverflowMenu = true }, content = AnnounceStreamScreenKt.MoreOptionsIcon)
                        DropdownMenu(expanded = showOverflowMenu, onDismissRequest = { showOverflowMenu = false }) {
                            DropdownMenuItem(
                                text = AnnounceStreamScreenKt.AllClearText,
                                leadingIcon = AnnounceStreamScreenKt.DeleteSweepIcon,
                                onClick = {
                                    showOverflowMenu = false
                                    showClearAllDialog = true
                                },
                            )
                        }
                    }
                },
            )
        },
        floatingActionButton = {
            if (newAnnouncesCount.intValue > 0) {
                // Built from the list state and the count, and invoked inside a coroutine launched
                // in the screen's scope on each click.
                val scrollToTop = AnnounceStreamScrollToTopAction(listState, newAnnouncesCount)
                // bottomBarClearance() gives the bottom padding in dp that lifts the button.
                ExtendedFloatingActionButton(
                    onClick = { scope.launch { scrollToTop.invoke() } },
                    modifier = Modifier.padding(bottom = bottomBarClearance().dp),
                ) {
                    Icon(Icons.Default.ArrowUpward, contentDescription = null)
                    // Shows the count, for example "3 new".
                    Text("${newAnnouncesCount.intValue} new", Modifier.padding(start = 8.dp))
                }
            }
        },
    ) { padding ->
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize().padding(padding).testTag("announce_list")) {
            // Keys must be unique per destination hash. With them the list keeps an item in place
            // when announces are inserted above it, and the first effect counteracts that for a
            // user at the top.
            items(count = pagingItems.itemCount, key = pagingItems.itemKey { it.destinationHash }) { index ->
                val announce = pagingItems[index] ?: return@items
                Box {
                    AnnounceCard(
                        announce = announce,
                        modifier =
                            Modifier.combinedClickable(
                                onClick = { onAnnounceClick(announce.destinationHash) },
                                onLongClick = { menuAnnounce = announce },
                            ),
                    )
                    // Each card carries its own menu, expanded only while menuAnnounce equals this
                    // announce. Every choice clears menuAnnounce first.
                    DropdownMenu(expanded = menuAnnounce == announce, onDismissRequest = { menuAnnounce = null }) {
                        DropdownMenuItem(
                            text = AnnounceStreamScreenKt.StartChatText,
                            leadingIcon = AnnounceStreamScreenKt.ChatIcon,
                            onClick = {
                                menuAnnounce = null
                                onStartChat(announce.destinationHash, announce.peerName)
                            },
                        )
                        DropdownMenuItem(
                            text = AnnounceStreamScreenKt.ViewDetailsText,
                            leadingIcon = AnnounceStreamScreenKt.InfoIcon,
                            onClick = {
                                menuAnnounce = null
                                onAnnounceClick(announce.destinationHash)
                            },
                        )
                        // Delete only stages the announce; the confirmation dialog below does the
                        // deleting.
                        DropdownMenuItem(
                            text = AnnounceStreamScreenKt.DeleteText,
                            leadingIcon = AnnounceStreamScreenKt.DeleteMenuIcon,
                            onClick = {
                                menuAnnounce = null
                                announceToDelete = announce
                            },
                        )
                    }
                }
            }
            item(content = AnnounceStreamScreenKt.BottomSpacer)
        }
    }

    // Each change in the dialog reaches the view model through the setter objects as soon as it is
    // made, not when Done is pressed.
    if (showFilterDialog) {
        AnnounceFilterDialog(
            selectedNodeTypes = selectedNodeTypes,
            selectedInterfaceTypes = selectedInterfaceTypes,
            showAudio = showAudio,
            onNodeTypesChange = AnnounceStreamNodeTypesSetter(viewModel),
            onInterfaceTypesChange = AnnounceStreamInterfaceTypesSetter(viewModel),
            onShowAudioChange = AnnounceStreamAudioToggle(viewModel),
            onDismiss = { showFilterDialog = false },
        )
    }
    // Shown while an announce is staged for deletion. It is identified by its name, or by its hash
    // if the name is empty. Confirm deletes by hash, and confirm, cancel or dismissing all clear
    // the staged value.
    announceToDelete?.let { announce ->
        AlertDialog(
            onDismissRequest = { announceToDelete = null },
            icon = AnnounceStreamScreenKt.DeleteIcon,
            title = AnnounceStreamScreenKt.DeleteConfirmText,
            text = { Text(announce.peerName.ifEmpty { announce.destinationHash }) },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.deleteAnnounce(announce.destinationHash)
                        announceToDelete = null
                    },
                    content = AnnounceStreamScreenKt.DeleteButtonText,
                )
            },
            dismissButton = { TextButton(onClick = { announceToDelete = null }, content = AnnounceStreamScreenKt.CancelButtonText) },
        )
    }
    // Only the confirm button calls the view model; dismissing or cancelling just hides the
    // dialog.
    if (showClearAllDialog) {
        AlertDialog(
            onDismissRequest = { showClearAllDialog = false },
            icon = AnnounceStreamScreenKt.ClearAllIcon,
            title = AnnounceStreamScreenKt.ClearAllConfirmText,
            text = AnnounceStreamScreenKt.ClearAllDescriptionText,
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.clearAllAnnounces()
                        showClearAllDialog = false
                    },
                    content = AnnounceStreamScreenKt.AllClearButtonText,
                )
            },
            dismissButton = { TextButton(onClick = { showClearAllDialog = false }, content = AnnounceStreamScreenKt.CancelDialogText) },
        )
    }
}

/** One announce: its name, node type, hops and the interface it came in on. */
@Composable
private fun AnnounceCard(
    announce: Announce,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes after the padding, so the click and long-press area is the card
    // itself, not its outer margin.
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp).then(modifier)) {
        Column(Modifier.padding(12.dp)) {
            // A nameless announce shows the first 16 characters of its hash instead.
            Text(announce.peerName.ifEmpty { announce.destinationHash.take(16) }, style = MaterialTheme.typography.titleMedium)
            // The node type name, with " · audio" appended for audio announces.
            val type = if (announce.isAudio) "${announce.nodeType.name} · audio" else announce.nodeType.name
            // The singular is used only for exactly one hop: 1 gives "1 hop", while 0 or 3 give "0
            // hops" or "3 hops".
            Text(
                "$type · ${announce.hops} ${if (announce.hops == 1) "hop" else "hops"}",
                style = MaterialTheme.typography.bodyMedium,
            )
            // A null receiving interface leaves the text after the dot empty.
            Text(
                "${announce.destinationHash.take(16)} · ${announce.receivingInterface.orEmpty()}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/** Node types, interface types and audio announces to show; nothing checked shows all. */
@Composable
private fun AnnounceFilterDialog(
    selectedNodeTypes: Set<NodeType>,
    selectedInterfaceTypes: Set<InterfaceType>,
    showAudio: Boolean,
    onNodeTypesChange: (Set<NodeType>) -> Unit,
    onInterfaceTypesChange: (Set<InterfaceType>) -> Unit,
    onShowAudioChange: (Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // Every enum entry gets a row, whether it is selected or not.
    val nodeTypes = NodeType.entries
    val interfaceTypes = InterfaceType.entries
    // Done only closes the dialog. Clear filters restores the show-all state (both sets empty,
    // audio on) without closing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Filter") },
        text = {
            LazyColumn(Modifier.testTag("filter_list")) {
                // The key lambdas carry different prefixes, node_ here and interface_ below,
                // because keys must be unique across the whole LazyColumn.
                items(
                    count = nodeTypes.size,
                    key = ItemKeyMapper({ "node_$it" }, nodeTypes),
                    contentType = ItemContentTypeMapper(NullItemContentType, nodeTypes),
                ) { index ->
                    val type = nodeTypes[index]
                    // Checking adds the type to the set and unchecking removes it. The new set
                    // goes straight to the caller, which recomposes the dialog with it.
                    FilterRow(type.name, type in selectedNodeTypes) { checked ->
                        onNodeTypesChange(if (checked) selectedNodeTypes + type else selectedNodeTypes - type)
                    }
                }
                items(
                    count = interfaceTypes.size,
                    key = IndexedItemKeyMapper({ "interface_$it" }, interfaceTypes),
                    contentType = IndexedItemContentTypeMapper(NullItemKey, interfaceTypes),
                ) { index ->
                    val type = interfaceTypes[index]
                    FilterRow(type.name, type in selectedInterfaceTypes) { checked ->
                        onInterfaceTypesChange(if (checked) selectedInterfaceTypes + type else selectedInterfaceTypes - type)
                    }
                }
                // The audio switch is independent of both type sets and passes its new value on
                // directly.
                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Audio announces", Modifier.weight(1f))
                        Switch(checked = showAudio, onCheckedChange = onShowAudioChange, modifier = Modifier.testTag("filter_audio"))
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("Done") } },
        dismissButton = {
            TextButton(
                onClick = {
                    onNodeTypesChange(emptySet())
                    onInterfaceTypesChange(emptySet())
                    onShowAudioChange(true)
                },
            ) { Text("Clear filters") }
        },
    )
}

/**
 * A checkbox with its label. The test tag is built from the label, so labels must differ for the
 * tags to stay distinct.
 */
@Composable
private fun FilterRow(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange, modifier = Modifier.testTag("filter_$label"))
        Text(label)
    }
}
