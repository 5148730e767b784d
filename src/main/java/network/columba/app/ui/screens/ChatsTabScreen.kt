/*
 * Builds the Chats tab. The top bar's actions follow the selected segment. Below it come the
 * offline banner, the interface status bar and a two-button segment switch. Then either a
 * pull-to-refresh conversation list or the call-history list with a floating new-call button is
 * shown. Conversation rows come from ChatsScreenItemContent, which is handed the same MutableState
 * objects for the selected conversation and the delete and block flags that the dialogs at the end
 * of ChatsScreen read. Two LaunchedEffects collect one-off events from ChatsViewModel: sync
 * results and call-history navigation. A lifecycle observer resets a clock on every resume, and
 * that clock is passed to the rows.
 */
package network.columba.app.ui.screens

import kotlinx.coroutines.withContext
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.FloatingActionButton
import androidx.compose.ui.Alignment
import network.columba.app.ui.components.OfflineModeBanner
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ListItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import java.text.DateFormat
import kotlinx.coroutines.Dispatchers
import java.util.Date
import network.columba.app.R
import network.columba.app.data.repository.Conversation
import network.columba.app.viewmodel.ChatsViewModel
import network.columba.app.viewmodel.SharedImageViewModel
import network.columba.app.viewmodel.SharedTextViewModel

/**
 * The Chats tab: the interface status bar, then the text segment (conversations) or the voice
 * segment (call history).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatsScreen(
    onChatClick: (String, String) -> Unit,
    onViewPeerDetails: (String) -> Unit,
    onLocateOnMap: (String) -> Unit,
    onCallHistoryClick: (String) -> Unit = {},
    onActiveCallHistoryClick: (String, String, String, Int) -> Unit = { _, _, _, _ -> },
    onNewCallClick: () -> Unit = {},
    onQrCodeClick: () -> Unit = {},
    viewModel: ChatsViewModel = hiltViewModel(),
) {
    // This context is captured for sync toasts, the reconnect call and the row content.
    val context = LocalContext.current
    // The screen must sit directly in a ComponentActivity. Any other context type throws
    // ClassCastException here.
    val activity = context as ComponentActivity
    // Scoping to the activity gives the same shared-text and shared-image instances that other
    // screens get with the activity as owner, so a pending share outlives this screen.
    val sharedTextViewModel: SharedTextViewModel = viewModel(activity)
    val sharedImageViewModel: SharedImageViewModel = viewModel(activity)
    val conversations by viewModel.conversations.collectAsStateWithLifecycle()
    // These three are kept as State objects, without delegation, so they are read inside the row
    // content and not here.
    val draftsMap = viewModel.drafts.collectAsStateWithLifecycle()
    val pendingSharedText = sharedTextViewModel.sharedText.collectAsStateWithLifecycle()
    val pendingSharedImages = sharedImageViewModel.sharedImages.collectAsStateWithLifecycle()
    // These are passed as MutableState so that the row content and the dialogs below share one
    // source of truth.
    val selectedConversation = remember { mutableStateOf<Conversation?>(null) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val showBlockDialog = remember { mutableStateOf(false) }
    // rememberSaveable keeps the chosen segment across configuration changes and process
    // recreation.
    var voiceSegment by rememberSaveable { mutableStateOf(false) }

    // Relative times ("last seen") are worked out again each time the screen comes back.
    var lastSeenClock by remember { mutableLongStateOf(System.currentTimeMillis()) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect reruns only when the lifecycle owner changes. The ObserverDisposable it returns
    // is what DisposableEffect runs on leaving composition or before rerunning.
    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) lastSeenClock = System.currentTimeMillis()
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        ObserverDisposable(lifecycleOwner, observer)
    }

    // Toasts need the main thread, whichever thread the sync result is emitted on.
    LaunchedEffect(viewModel) { withContext(Dispatchers.Main) { viewModel.syncResult.collect(SyncResultCollector(context)) } }
    // The effect is keyed on the view model alone. Callbacks passed in later do not restart it, so
    // the collector keeps the ones it was built with.
    LaunchedEffect(viewModel) {
        viewModel.callHistoryNavigation.collect(CallHistoryCollector(onCallHistoryClick, onActiveCallHistoryClick))
    }
    val callHistory by viewModel.callHistory.collectAsStateWithLifecycle()
    var showCallHistoryMenu by remember { mutableStateOf(false) }
    var showClearDialog by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize()) {
        // The actions switch with the segment. The voice segment shows new call and a menu with
        // clear history, and the text segment shows only the QR code action.
        TopAppBar(
            navigationIcon = ChatsSingletons.brandMark,
            title = { Text(stringResource(R.string.chats_title)) },
            actions = {
                if (voiceSegment) {
                    IconButton(onClick = onNewCallClick, content = ChatsSingletons.newCallIcon)
                    IconButton(onClick = { showCallHistoryMenu = true }, content = ChatsSingletons.callHistoryMoreIcon)
                    DropdownMenu(expanded = showCallHistoryMenu, onDismissRequest = { showCallHistoryMenu = false }) {
                        DropdownMenuItem(
                            text = ChatsSingletons.callHistoryClearText,
                            onClick = {
                                showCallHistoryMenu = false
                                showClearDialog = true
                            },
                        )
                    }
                } else {
                    IconButton(onClick = onQrCodeClick, content = ChatsSingletons.qrCodeIcon)
                }
            },
        )
        val networkStatus by viewModel.networkStatus.collectAsStateWithLifecycle()
        val reconnecting by viewModel.isReconnecting.collectAsStateWithLifecycle()
        // The reconnect call gets the composition's context, captured above.
        OfflineModeBanner(networkStatus, reconnecting, onReconnect = { viewModel.reconnect(context) })
        ChatsInterfaceStatusBar()
        // itemShape takes the button's index and the total count, here 0 and 1 of 2, which shapes
        // the outer corners of each end.
        SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            SegmentedButton(
                selected = !voiceSegment,
                onClick = { voiceSegment = false },
                shape = SegmentedButtonDefaults.itemShape(0, 2),
            ) { Text(stringResource(R.string.chats_segment_text)) }
            SegmentedButton(
                selected = voiceSegment,
                onClick = { voiceSegment = true },
                shape = SegmentedButtonDefaults.itemShape(1, 2),
            ) { Text(stringResource(R.string.chats_segment_voice)) }
        }
        if (!voiceSegment) {
            // One snapshot of the list for the rows and their count, so a list that changes meanwhile isn't indexed past its end.
            val shown = conversations
            // The row content is rebuilt on each recomposition from the current snapshot and
            // clock, so the rows always index the same list that the count below comes from.
            val itemContent =
                ChatsScreenItemContent(
                    items = shown,
                    viewModel = viewModel,
                    draftsMap = draftsMap,
                    onChatClick = onChatClick,
                    pendingSharedText = pendingSharedText,
                    sharedTextViewModel = sharedTextViewModel,
                    pendingSharedImages = pendingSharedImages,
                    sharedImageViewModel = sharedImageViewModel,
                    lastSeenClock = lastSeenClock,
                    context = context,
                    onViewPeerDetails = onViewPeerDetails,
                    onLocateOnMap = onLocateOnMap,
                    selectedConversation = selectedConversation,
                    showDeleteDialog = showDeleteDialog,
                    showBlockDialog = showBlockDialog,
                )
            // Pulling the list down asks the relay for waiting messages; the result shows as a toast.
            val isSyncing by viewModel.isSyncing.collectAsStateWithLifecycle()
            // isSyncing drives the spinner. A pull only calls syncFromRelay, and the spinner hides
            // when the view model reports that syncing has ended.
            PullToRefreshBox(isRefreshing = isSyncing, onRefresh = viewModel::syncFromRelay) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Keys and content types by index over the snapshot, as the list's key lookups.
                    val keyAt = ItemKeyAt(object : Function1<Any?, Any> { override fun invoke(item: Any?): Any = (item as Conversation).peerHash }, shown)
                    // Every row shares one content type, so Compose can reuse any conversation
                    // row's layout for another.
                    val contentTypeAt = ItemContentTypeAt(object : Function1<Any?, Any> { override fun invoke(item: Any?): Any = "conversation" }, shown)
                    // Keys must be unique in a LazyColumn, so two conversations with the same
                    // peerHash would throw. The !! also throws if the key lookup yields null.
                    items(shown.size, key = { keyAt(it)!! }, contentType = { contentTypeAt(it) }) { index -> itemContent(this, index) }
                    // This trailing item is 100dp of empty space after the last conversation. It
                    // has no key, so it is keyed by its position.
                    item { Spacer(modifier = Modifier.height(100.dp)) }
                }
            }
        } else Box(modifier = Modifier.fillMaxSize()) {
            // The empty-state text is drawn in the same Box as the list, so it sits on top of the
            // empty LazyColumn and does not replace it.
            if (callHistory.isEmpty()) {
                Text(stringResource(R.string.call_history_empty_title), modifier = Modifier.padding(16.dp))
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Each entry is keyed by callAttemptId, which must be unique across the history
                // for the same reason as the conversation keys.
                items(callHistory.size, key = { callHistory[it].callAttemptId }) { index ->
                    val call = callHistory[index]
                    ListItem(
                        headlineContent = { Text(call.peerDisplayNameSnapshot ?: call.remoteIdentityHash.take(8)) },
                        supportingContent = {
                            val duration = call.durationSeconds()
                            Text(
                                stringResource(callDirectionLabel(call.direction)) + " · " + stringResource(callOutcomeLabel(call.outcome)) +
                                    (if (duration != null) " · " + stringResource(R.string.call_duration_minutes_seconds, duration / 60, duration % 60) else "") +
                                    "  " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(call.attemptedAt)),
                            )
                        },
                        modifier = Modifier.clickable { viewModel.onCallHistoryClick(call) },
                    )
                }
            }
            // The button is aligned to the Box's bottom-end corner and drawn after the list, so it
            // floats above the rows.
            FloatingActionButton(
                onClick = onNewCallClick,
                modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
                content = ChatsSingletons.newCallFabIcon,
            )
        }
    }

    // Confirming clears the whole call history through the view model, then closes the dialog.
    if (showClearDialog) {
        AlertDialog(
            onDismissRequest = { showClearDialog = false },
            title = ChatsSingletons.clearDialogTitle,
            text = ChatsSingletons.clearDialogText,
            confirmButton = {
                TextButton(onClick = {
                    viewModel.clearCallHistory()
                    showClearDialog = false
                }) { Text(stringResource(R.string.delete)) }
            },
            dismissButton = { TextButton(onClick = { showClearDialog = false }) { Text(stringResource(R.string.cancel)) } },
        )
    }

    // The selection is read once, so both dialogs and their button handlers work on the same
    // conversation.
    val selected = selectedConversation.value
    // A dialog shows only while its flag is set and a conversation is selected. Confirming or
    // dismissing clears the flag but leaves the selection as it was.
    if (showDeleteDialog.value && selected != null) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            icon = ChatsSingletons.deleteDialogIcon,
            title = ChatsSingletons.deleteDialogTitle,
            text = { Text(selected.peerName) },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.deleteConversation(selected.peerHash)
                        showDeleteDialog.value = false
                    },
                    content = { Text("Удалить") },
                )
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog.value = false }, content = { Text("Отмена") })
            },
        )
    }
    // Blocking passes the peer's name along with the hash, and the title formats that name into
    // its string.
    if (showBlockDialog.value && selected != null) {
        AlertDialog(
            onDismissRequest = { showBlockDialog.value = false },
            icon = ChatsSingletons.blockDialogIcon,
            title = { Text(stringResource(R.string.chats_block_title, selected.peerName)) },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.blockPeer(selected.peerHash, selected.peerName)
                        showBlockDialog.value = false
                    },
                    content = { Text("Блокировать") },
                )
            },
            dismissButton = {
                TextButton(onClick = { showBlockDialog.value = false }, content = { Text("Отмена") })
            },
        )
    }
}

/**
 * The static lambdas of the Chats screen, from the hand-written `ComposableSingletons$ChatsScreenKt`
 * object, typed as the slots that take them. Its receiver-taking lambdas (button labels, the list's
 * end spacer) fail when invoked, since a wrapped composable lambda passes only an arity-2 cast, so
 * the screen repeats their bodies inline.
 */
@Suppress("UNCHECKED_CAST")
internal object ChatsSingletons {
    /**
     * Each field below wraps one lambda from this object and is typed as the slot that takes it.
     */
    private val s = `ComposableSingletons$ChatsScreenKt`

    /**
     * Because T is erased, the cast itself checks nothing, and the value keeps its own runtime
     * type.
     */
    private fun <T> Any.uncheckedAs(): T = this as T

    /**
     * At runtime a parameterless composable lambda takes a Composer and an Int, so retyping it as
     * a composable slot leaves the call shape unchanged.
     */
    private fun slot(lambda: (Composer, Int) -> Unit): @Composable () -> Unit = lambda.uncheckedAs()


    /**
     * These values are created once, when the object is first used, and shared by every
     * ChatsScreen composition and every row.
     */
    val brandMark = slot(s.brandMark)
    val qrCodeIcon = slot(s.qrCodeIcon)
    val newCallIcon = slot(s.newCallIcon)
    val callHistoryMoreIcon = slot(s.callHistoryMoreIcon)
    val callHistoryClearText = slot(s.callHistoryClearText)
    val newCallFabIcon = slot(s.newCallFabIcon)
    val clearDialogTitle = slot(s.clearDialogTitle)
    val clearDialogText = slot(s.clearDialogText)
    /**
     * The fields from here to the end are icons and labels for the row menu and the conversation
     * dialogs.
     */
    val viewPeerDetailsIcon = slot(s.viewPeerDetailsIcon)
    val viewPeerDetailsText = slot(s.viewPeerDetailsText)
    val locateOnMapIcon = slot(s.locateOnMapIcon)
    val locateOnMapText = slot(s.locateOnMapText)
    val deleteConversationIcon = slot(s.deleteConversationIcon)
    val deleteConversationText = slot(s.deleteConversationText)
    val blockUserText = slot(s.blockUserText)
    val blockUserIcon = slot(s.blockUserIcon)
    /**
     * The delete and block dialogs take their icons from here. The delete title comes from here as
     * well, while the block title is built inline because it needs the peer's name.
     */
    val deleteDialogIcon = slot(s.deleteDialogIcon)
    val deleteDialogTitle = slot(s.deleteDialogTitle)
    val blockDialogIcon = slot(s.blockDialogIcon)
}
