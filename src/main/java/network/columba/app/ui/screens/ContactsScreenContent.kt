/*
 * Builds the Contacts tab: a scaffold whose list shows the contacts, search text and selected node
 * types emitted by ContactsViewModel, and whose add button leads to QR scanning or a manual entry
 * dialog. Input goes back to the view model (search, filters, nickname, relay deletion), while the
 * dialog flags live here as remembered state. Several flags are held as MutableState objects
 * rather than delegated vars because they are handed to ContactItemContent and
 * addContactFromDialog, which can set them to open the edit dialog, the pending sheet or the
 * result dialogs drawn at the end of the function. A once-a-minute tick is passed to every row.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.columba.app.R
import network.columba.app.data.model.EnrichedContact
import network.columba.app.rns.api.model.NodeType
import network.columba.app.viewmodel.ContactsViewModel
import network.columba.app.viewmodel.SharedImageViewModel
import network.columba.app.viewmodel.SharedTextViewModel

/**
 * Short alias for the prebuilt labels, icons and item contents passed as slots throughout the
 * screen.
 */
private val labels = ComposableSingletons.ContactsScreenKt

/**
 * The Contacts tab: search, node-type filter, the pinned group then all contacts, and the add
 * button with QR scan (when [onScanQrCode] is given) or manual entry. [pendingAddContactUrl], an
 * `lxma://` link the app was opened with, opens the manual entry filled in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContactsScreen(
    onContactClick: (destinationHash: String, displayName: String) -> Unit,
    onStartChat: (destinationHash: String, displayName: String) -> Unit,
    onViewPeerDetails: (String) -> Unit,
    onLocateOnMap: (String) -> Unit,
    sharedTextViewModel: SharedTextViewModel,
    sharedImageViewModel: SharedImageViewModel,
    pendingAddContactUrl: String? = null,
    onScanQrCode: (() -> Unit)? = null,
    viewModel: ContactsViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen whenever a flow emits. No filtering happens here: the
    // list is shown as the view model emits it, only split by pin state.
    val contacts by viewModel.contacts.collectAsState()
    val searchQuery by viewModel.searchQuery.collectAsState()
    val selectedTypes by viewModel.selectedContactTypes.collectAsState()
    // Pending shared text and images are only passed down to the rows. hasPendingSharedImages is
    // true only for a non-null, non-empty list.
    val pendingSharedText by sharedTextViewModel.sharedText.collectAsState()
    val pendingSharedImages by sharedImageViewModel.sharedImages.collectAsState()
    val scope = rememberCoroutineScope()
    // Remembered per view model, so the chip callbacks keep one handler across recompositions. It
    // is always called with the complete new set, never with a single change.
    val onTypesChanged = remember(viewModel) { ContactTypesSelectionHandler(viewModel) }

    // Starts at the current time and then moves forward once a minute. It is passed to each row as
    // timestampTick.
    var timestampTick by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keyed on Unit, so the loop starts once when the screen enters composition and is cancelled
    // at delay when the screen leaves.
    LaunchedEffect(Unit) {
        while (true) {
            delay(60_000L)
            timestampTick = System.currentTimeMillis()
        }
    }

    var showAddMenu by remember { mutableStateOf(false) }
    // Kept as a MutableState object because addContactFromDialog receives it and can close the
    // form itself.
    val showManualEntryDialog = remember { mutableStateOf(false) }
    // Used by both the deep link and the manual entry item. Each of them sets or clears this field
    // before opening the dialog, so old text does not carry over.
    var identityInput by remember { mutableStateOf("") }
    var nicknameInput by remember { mutableStateOf("") }
    val showPendingIdentityMessage = remember { mutableStateOf(false) }
    val existingContactName = remember { mutableStateOf("") }
    val showContactExistsDialog = remember { mutableStateOf(false) }
    // Set through ContactItemContent together with showPendingContactSheet. The sheet at the end
    // needs both the flag and a contact.
    val pendingContactToShow = remember { mutableStateOf<EnrichedContact?>(null) }
    val showPendingContactSheet = remember { mutableStateOf(false) }
    // The edit dialog saves against this hash. If it is still null when Save is pressed, nothing
    // is saved, but the dialog still closes.
    val editNicknameContactHash = remember { mutableStateOf<String?>(null) }
    val editNicknameCurrentValue = remember { mutableStateOf("") }
    val showEditNicknameDialog = remember { mutableStateOf(false) }

    // Saved with the tab's state, so coming back to the tab doesn't open the same link again.
    var handledAddContactUrl by rememberSaveable { mutableStateOf<String?>(null) }
    // Example: opening with link L sets handledAddContactUrl to L and opens the form holding L.
    // Returning to the tab with L again does nothing, while a different link M opens the form
    // again with M.
    LaunchedEffect(pendingAddContactUrl) {
        if (pendingAddContactUrl != null && pendingAddContactUrl != handledAddContactUrl) {
            handledAddContactUrl = pendingAddContactUrl
            identityInput = pendingAddContactUrl
            nicknameInput = ""
            showManualEntryDialog.value = true
        }
    }

    Scaffold(
        topBar = { TopAppBar(title = labels.screenTitle) },
        floatingActionButton = {
            Box {
                FloatingActionButton(onClick = { showAddMenu = true }, content = labels.addContactFabIcon)
                DropdownMenu(expanded = showAddMenu, onDismissRequest = { showAddMenu = false }) {
                    // The scan entry exists only when a scan callback was passed. Manual entry is
                    // always offered.
                    if (onScanQrCode != null) {
                        DropdownMenuItem(
                            text = labels.scanQrMenuText,
                            leadingIcon = labels.scanQrMenuIcon,
                            onClick = {
                                showAddMenu = false
                                onScanQrCode()
                            },
                        )
                    }
                    // Clears both fields first, so a previous entry or link does not prefill the
                    // form.
                    DropdownMenuItem(
                        text = labels.manualEntryMenuText,
                        leadingIcon = labels.editIcon,
                        onClick = {
                            showAddMenu = false
                            identityInput = ""
                            nicknameInput = ""
                            showManualEntryDialog.value = true
                        },
                    )
                }
            }
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            OutlinedTextField(
                value = searchQuery,
                onValueChange = viewModel::updateSearchQuery,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                placeholder = { Text(stringResource(R.string.contacts_search_placeholder)) },
                leadingIcon = labels.searchIcon,
                trailingIcon =
                    if (searchQuery.isNotEmpty()) {
                        { IconButton(onClick = { viewModel.updateSearchQuery("") }, content = labels.clearSearchIcon) }
                    } else {
                        null
                    },
                singleLine = true,
            )
            Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
                // One chip per NodeType, in enum order. Toggling works like this: with {PEER}
                // selected, tapping NODE sends {PEER, NODE}, and tapping PEER sends the empty set.
                NodeType.entries.forEach { type ->
                    FilterChip(
                        selected = type in selectedTypes,
                        onClick = { onTypesChanged(if (type in selectedTypes) selectedTypes - type else selectedTypes + type) },
                        label = { Text(stringResource(nodeTypeLabel(type))) },
                    )
                    Spacer(Modifier.width(8.dp))
                }
                // The clear button appears once at least one type is selected, and it sends the
                // empty set.
                if (selectedTypes.isNotEmpty()) {
                    TextButton(onClick = { onTypesChanged(emptySet()) }, content = labels.clearFiltersButtonText)
                }
            }
            // Pinned and unpinned contacts are split into two complementary lists, so no contact
            // lands in both groups. This matters because the LazyColumn below uses one key space
            // for both groups.
            val pinned = contacts.filter { it.isPinned }
            val others = contacts.filterNot { it.isPinned }
            val itemContent = { items: List<EnrichedContact> ->
                ContactItemContent(
                    items = items,
                    timestampTick = timestampTick,
                    onStartChat = onStartChat,
                    onContactClick = onContactClick,
                    effectivePendingSharedText = pendingSharedText,
                    hasPendingSharedImages = !pendingSharedImages.isNullOrEmpty(),
                    sharedTextViewModel = sharedTextViewModel,
                    sharedImageViewModel = sharedImageViewModel,
                    viewModel = viewModel,
                    onViewPeerDetails = onViewPeerDetails,
                    onLocateOnMap = onLocateOnMap,
                    pendingContactToShow = pendingContactToShow,
                    showPendingContactSheet = showPendingContactSheet,
                    editNicknameContactHash = editNicknameContactHash,
                    editNicknameCurrentValue = editNicknameCurrentValue,
                    showEditNicknameDialog = showEditNicknameDialog,
                )
            }
            // Built once per group before the LazyColumn. Each is then called with the item scope
            // and an index into its own list.
            val pinnedContent = itemContent(pinned)
            val othersContent = itemContent(others)
            // The last row can scroll clear of the add button (56dp plus its 16dp margins).
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = (88f + bottomBarClearance()).dp)) {
                // The two headers appear only when something is pinned. Without pins, the list is
                // a single flat group.
                if (pinned.isNotEmpty()) {
                    item(content = labels.pinnedHeaderItem)
                    // Keyed by destination hash, so rows keep their remembered state, such as a
                    // fetched location, when the list reorders.
                    items(pinned.size, key = { pinned[it].destinationHash }) { pinnedContent(this, it) }
                    item(content = labels.allContactsHeaderItem)
                }
                items(others.size, key = { others[it].destinationHash }) { othersContent(this, it) }
            }
        }
    }

    if (showManualEntryDialog.value) {
        AlertDialog(
            onDismissRequest = { showManualEntryDialog.value = false },
            title = labels.manualEntryTitle,
            text = {
                Column {
                    labels.manualEntryHintText()
                    OutlinedTextField(
                        value = identityInput,
                        onValueChange = { identityInput = it },
                        label = labels.identityInputLabel,
                        placeholder = labels.identityInputPlaceholder,
                        singleLine = true,
                    )
                    OutlinedTextField(
                        value = nicknameInput,
                        onValueChange = { nicknameInput = it },
                        label = labels.nicknameInputLabel,
                        placeholder = labels.nicknameInputPlaceholder,
                        singleLine = true,
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            // Runs in the screen's coroutine scope, so leaving the screen cancels
                            // an add in progress. It receives the raw inputs and the dialog flags,
                            // so it can close the form and open the pending or already-saved
                            // dialog.
                            addContactFromDialog(
                                viewModel,
                                identityInput,
                                nicknameInput,
                                showManualEntryDialog,
                                showPendingIdentityMessage,
                                existingContactName,
                                showContactExistsDialog,
                            )
                        }
                    },
                    content = labels.manualEntryAddButtonText,
                )
            },
            dismissButton = { TextButton(onClick = { showManualEntryDialog.value = false }, content = labels.manualEntryCancelButtonText) },
        )
    }

    // The field edits editNicknameCurrentValue directly, so whatever text is left, including an
    // empty string after the clear icon, is what Save sends.
    if (showEditNicknameDialog.value) {
        AlertDialog(
            onDismissRequest = { showEditNicknameDialog.value = false },
            icon = labels.editIcon,
            title = labels.editNicknameTitle,
            text = {
                OutlinedTextField(
                    value = editNicknameCurrentValue.value,
                    onValueChange = { editNicknameCurrentValue.value = it },
                    label = labels.editNicknameLabel,
                    placeholder = labels.editNicknamePlaceholder,
                    trailingIcon = { IconButton(onClick = { editNicknameCurrentValue.value = "" }, content = labels.clearNicknameIcon) },
                    singleLine = true,
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        editNicknameContactHash.value?.let { viewModel.updateNickname(it, editNicknameCurrentValue.value) }
                        showEditNicknameDialog.value = false
                    },
                    content = labels.editNicknameSaveButtonText,
                )
            },
            dismissButton = { TextButton(onClick = { showEditNicknameDialog.value = false }, content = labels.editNicknameCancelButtonText) },
        )
    }

    // Shows the name held in existingContactName. addContactFromDialog receives both that holder
    // and this flag.
    if (showContactExistsDialog.value) {
        AlertDialog(
            onDismissRequest = { showContactExistsDialog.value = false },
            icon = labels.contactExistsIcon,
            title = labels.contactExistsTitle,
            text = { Text(stringResource(R.string.contacts_already_saved, existingContactName.value)) },
            confirmButton = { TextButton(onClick = { showContactExistsDialog.value = false }, content = labels.okButtonText) },
        )
    }

    // Deleting the active relay asks whether another relay is picked.
    val pendingRelayDeletion by viewModel.pendingRelayDeletion.collectAsState()
    // Any non-null pending deletion keeps this dialog up until the view model sets
    // pendingRelayDeletion back to null. Dismissing the dialog counts as cancelling.
    if (pendingRelayDeletion != null) {
        AlertDialog(
            onDismissRequest = viewModel::cancelRelayDeletion,
            icon = labels.relayDeletionIcon,
            title = labels.relayDeletionTitle,
            confirmButton = { TextButton(onClick = { viewModel.confirmRelayDeletion(autoSelect = true) }, content = labels.relayDeletionAutoSelectButtonText) },
            dismissButton = {
                Row {
                    // Removes the relay without picking another one. The confirm button makes the
                    // same call with automatic selection.
                    TextButton(onClick = { viewModel.confirmRelayDeletion(autoSelect = false) }, content = labels.relayDeletionRemoveOnlyButtonText)
                    TextButton(onClick = viewModel::cancelRelayDeletion, content = labels.relayDeletionCancelButtonText)
                }
            },
        )
    }

    // Only a message and an OK button. The flag is raised through addContactFromDialog.
    if (showPendingIdentityMessage.value) {
        AlertDialog(
            onDismissRequest = { showPendingIdentityMessage.value = false },
            text = { Text(stringResource(R.string.contacts_pending_identity)) },
            confirmButton = { TextButton(onClick = { showPendingIdentityMessage.value = false }, content = labels.okButtonText) },
        )
    }

    // Copied to a local val so the null check smart-casts it for the sheet content.
    val pendingContact = pendingContactToShow.value
    // Dismissing clears only the flag, so the last contact stays held until the next one replaces
    // it.
    if (showPendingContactSheet.value && pendingContact != null) {
        ModalBottomSheet(onDismissRequest = { showPendingContactSheet.value = false }) {
            Column(Modifier.padding(16.dp)) {
                Text(pendingContact.displayName)
                Text(pendingContact.destinationHash)
                Text(stringResource(R.string.contacts_pending_identity))
            }
        }
    }
}

/**
 * The when is exhaustive over NodeType, so adding an enum value fails to compile until it gets a
 * label.
 */
private fun nodeTypeLabel(type: NodeType): Int =
    when (type) {
        NodeType.PEER -> R.string.contacts_filter_peers
        NodeType.NODE -> R.string.contacts_filter_nodes
        NodeType.PROPAGATION_NODE -> R.string.contacts_filter_relays
    }
