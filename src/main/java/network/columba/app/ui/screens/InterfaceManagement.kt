/*
 * Lists the configured interfaces and manages them: a type picker leads to the TCP client or RNode
 * screens or to paste import, and each row can be toggled, edited, shared, copied or deleted.
 * InterfaceManagementViewModel holds the list and the apply state; InterfaceImportViewModel holds
 * the import dialog's text and selection. Rows and dialogs only set local flags or call these view
 * models, whose flows decide what shows, including the applying and apply-error dialogs.
 * TcpClientWizardScreen is the TCP client form and leaves through onSaved once its state reports
 * saved.
 */
package network.columba.app.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import network.columba.app.R
import network.columba.app.data.database.entity.InterfaceEntity
import network.columba.app.repository.toInterfaceConfig
import network.columba.app.ui.components.InterfaceConfigImportDialog
import network.columba.app.ui.components.endpointSummary
import network.columba.app.ui.components.importTypeLabel
import network.columba.app.viewmodel.InterfaceImportViewModel
import network.columba.app.viewmodel.InterfaceManagementViewModel
import network.columba.app.viewmodel.TcpClientWizardViewModel

/**
 * S holds the fixed titles, icons, texts and list items that both screens in this file reuse.
 */
private val S = `ComposableSingletons$InterfaceManagementScreenKt`

/**
 * The configured network interfaces: add (by type), edit, enable, share, copy and delete them, import
 * pasted configs, and apply the changes, which restarts the stack's interfaces. [importText] opens
 * the import dialog with that text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InterfaceManagementScreen(
    onBackClick: () -> Unit,
    onAddTcpClient: () -> Unit,
    onAddRNode: () -> Unit,
    onEditInterface: (InterfaceEntity) -> Unit,
    onOpenDiscoveredInterfaces: () -> Unit = {},
    importText: String? = null,
    viewModel: InterfaceManagementViewModel = hiltViewModel(),
    importViewModel: InterfaceImportViewModel = hiltViewModel(),
) {
    // Null while the list is still loading, which shows the loading item; an empty list shows no
    // rows.
    val interfaces by viewModel.interfaces.collectAsState()
    val state by viewModel.state.collectAsState()
    val importState by importViewModel.state.collectAsState()
    val context = LocalContext.current
    var showTypePicker by remember { mutableStateOf(false) }
    var showImport by remember { mutableStateOf(false) }
    var showApplyConfirm by remember { mutableStateOf(false) }
    var pendingDelete by remember { mutableStateOf<InterfaceEntity?>(null) }
    // Keyed on importText: each new non-null text is put into the import view model and opens the
    // dialog, while null does nothing and never closes it.
    LaunchedEffect(importText) {
        if (importText != null) {
            importViewModel.onTextChange(importText)
            showImport = true
        }
    }
    // A non-null importedCount means an import finished, so the dialog closes; the effect reruns
    // only when the count changes, e.g. from null to 3.
    LaunchedEffect(importState.importedCount) {
        if (importState.importedCount != null) showImport = false
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = S.screenTitle,
                navigationIcon = { IconButton(onClick = onBackClick, content = S.backIcon) },
            )
        },
        floatingActionButton = { FloatingActionButton(onClick = { showTypePicker = true }, content = S.addInterfaceIcon) },
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item(content = S.interfacesHeaderItem)
            // The restart banner and apply button show only while there are pending changes; apply
            // first asks for confirmation.
            if (state.hasPendingChanges) {
                item(content = S.serviceRestartBannerItem)
                item { Button(onClick = { showApplyConfirm = true }, content = S.applyButtonText) }
            }
            // Copied to a local because a delegated property can't be smart-cast; after the null
            // check, list is non-null for items.
            val list = interfaces
            if (list == null) {
                item(content = S.loadingItem)
            } else {
                // Keyed by id, so a row's open menu and remembered config follow their entity when
                // the list changes.
                items(list, key = { it.id }) { entity ->
                    InterfaceRow(
                        entity = entity,
                        onToggle = { viewModel.toggleInterface(entity, it) },
                        onEdit = { onEditInterface(entity) },
                        onShare = { shareInterfaceConfig(context, entity) },
                        onCopy = { copyInterfaceConfig(context, entity) },
                        onDelete = { pendingDelete = entity },
                    )
                }
            }
            // Always the last item, present even while the list is loading.
            item { OutlinedButton(onClick = onOpenDiscoveredInterfaces) { Text(stringResource(R.string.discovered_interfaces)) } }
        }
    }

    // Each choice closes the picker before navigating or opening the import dialog; the empty
    // confirmButton leaves Cancel as the only button.
    if (showTypePicker) {
        AlertDialog(
            onDismissRequest = { showTypePicker = false },
            title = S.typePickerTitle,
            text = {
                Column {
                    TextButton(onClick = {
                        showTypePicker = false
                        onAddTcpClient()
                    }) { Text("TCP client") }
                    TextButton(onClick = {
                        showTypePicker = false
                        onAddRNode()
                    }) { Text("RNode") }
                    // Paste starts from empty text, so anything left from an earlier import is
                    // cleared.
                    TextButton(onClick = {
                        showTypePicker = false
                        importViewModel.onTextChange("")
                        showImport = true
                    }) { Text(stringResource(R.string.interface_paste_config)) }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { showTypePicker = false }, content = S.typePickerCancelButtonText) },
        )
    }
    if (showImport) {
        // The dialog shows the import view model's state; after an import it is closed by the
        // importedCount effect above, not by onImport.
        InterfaceConfigImportDialog(
            state = importState,
            onDismiss = { showImport = false },
            onTextChange = importViewModel::onTextChange,
            onToggle = importViewModel::toggle,
            onImport = importViewModel::importSelected,
        )
    }
    // Deletes by the captured entity's id, then closes the dialog.
    pendingDelete?.let { entity ->
        AlertDialog(
            onDismissRequest = { pendingDelete = null },
            title = S.deleteDialogTitle,
            text = { Text(entity.name) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteInterface(entity.id)
                    pendingDelete = null
                }, content = S.deleteConfirmButtonText)
            },
            dismissButton = { TextButton(onClick = { pendingDelete = null }, content = S.deleteCancelButtonText) },
        )
    }
    // Confirming closes this dialog before applyChanges, and the applying dialog below then shows
    // while state.isApplying is true.
    if (showApplyConfirm) {
        AlertDialog(
            onDismissRequest = { showApplyConfirm = false },
            title = S.applyDialogTitle,
            text = S.applyDialogText,
            confirmButton = {
                TextButton(onClick = {
                    showApplyConfirm = false
                    viewModel.applyChanges()
                }, content = S.applyButtonText)
            },
            dismissButton = { TextButton(onClick = { showApplyConfirm = false }, content = S.applyCancelButtonText) },
        )
    }
    // The empty onDismissRequest keeps back and outside taps from hiding it; it goes away only
    // when isApplying turns false.
    if (state.isApplying) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = S.applyingConfirmButton,
            icon = S.applyingIcon,
            text = S.applyingText,
        )
    }
    // Shown while applyError is non-null; both ways out call dismissApplyError.
    state.applyError?.let { error ->
        AlertDialog(
            onDismissRequest = viewModel::dismissApplyError,
            icon = S.applyErrorIcon,
            title = S.applyErrorTitle,
            text = { Text(error) },
            confirmButton = { TextButton(onClick = viewModel::dismissApplyError, content = S.applyErrorOkButtonText) },
        )
    }
}

/**
 * One interface as a card: its name, a type and endpoint line, an enable switch and an actions
 * menu.
 */
@Composable
private fun InterfaceRow(
    entity: InterfaceEntity,
    onToggle: (Boolean) -> Unit,
    onEdit: () -> Unit,
    onShare: () -> Unit,
    onCopy: () -> Unit,
    onDelete: () -> Unit,
) {
    var menuOpen by remember { mutableStateOf(false) }
    // Parsed again only when entity changes; when toInterfaceConfig gives null, the raw type
    // string is shown instead of the summary.
    val config = remember(entity) { entity.toInterfaceConfig() }
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(entity.name, style = MaterialTheme.typography.titleMedium)
                Text(
                    config?.let { "${it.importTypeLabel()} · ${it.endpointSummary()}" } ?: entity.type,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // The switch shows entity.enabled and only reports the requested value through
            // onToggle; its position changes once a new list arrives from the view model.
            Switch(checked = entity.enabled, onCheckedChange = onToggle)
            IconButton(onClick = { menuOpen = true }) {
                Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.interface_actions))
            }
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                // pick wraps an action so that choosing any item closes the menu before the action
                // runs.
                fun pick(action: () -> Unit): () -> Unit = {
                    menuOpen = false
                    action()
                }
                DropdownMenuItem(text = S.editMenuText, leadingIcon = S.editMenuIcon, onClick = pick(onEdit))
                DropdownMenuItem(text = S.shareConfigMenuText, leadingIcon = S.shareConfigMenuIcon, onClick = pick(onShare))
                DropdownMenuItem(text = S.copyConfigMenuText, leadingIcon = S.copyConfigMenuIcon, onClick = pick(onCopy))
                DropdownMenuItem(text = S.deleteMenuText, leadingIcon = S.deleteMenuIcon, onClick = pick(onDelete))
            }
        }
    }
}

/**
 * Shares the stored config text through the system chooser, titled with the interface name;
 * FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an activity.
 */
private fun shareInterfaceConfig(
    context: Context,
    entity: InterfaceEntity,
) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, entity.configText)
    context.startActivity(Intent.createChooser(send, entity.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Copies the config text with the interface name as the clip label, then shows a toast; if no
 * clipboard service is returned, nothing is copied but the toast still shows.
 */
private fun copyInterfaceConfig(
    context: Context,
    entity: InterfaceEntity,
) {
    context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(entity.name, entity.configText))
    Toast.makeText(context, R.string.interface_config_copied, Toast.LENGTH_SHORT).show()
}

/** The TCP client form: name, host and port. [interfaceId] edits a stored TCP client. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TcpClientWizardScreen(
    interfaceId: Long?,
    onBackClick: () -> Unit,
    onSaved: () -> Unit,
    viewModel: TcpClientWizardViewModel = hiltViewModel(),
) {
    // Field values and per-field validation come from the view model state, and each edit calls
    // the matching update method.
    val state by viewModel.state.collectAsState()
    // A non-null id loads a stored interface into the form; null leaves the form as the view model
    // starts it, for a new client.
    LaunchedEffect(interfaceId) { interfaceId?.let(viewModel::loadInterface) }
    // Keyed on saved, so onSaved runs once each time saved turns true.
    LaunchedEffect(state.saved) { if (state.saved) onSaved() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("TCP client") },
                navigationIcon = { IconButton(onClick = onBackClick, content = S.backIcon) },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            OutlinedTextField(
                value = state.name,
                onValueChange = viewModel::updateName,
                label = { Text(stringResource(R.string.interface_name)) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
            )
            // Marked as an error only when validation exists and reports invalid; the supporting
            // text appears only when an error message exists.
            OutlinedTextField(
                value = state.host,
                onValueChange = viewModel::updateHost,
                label = { Text(stringResource(R.string.tcp_client_host)) },
                isError = state.hostValidation?.isValid == false,
                supportingText = state.hostValidation?.errorMessage?.let { { Text(it) } },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
            )
            // The port stays text; the number keyboard is only a hint, so any text can still reach
            // updatePort.
            OutlinedTextField(
                value = state.port,
                onValueChange = viewModel::updatePort,
                label = { Text(stringResource(R.string.tcp_client_port)) },
                isError = state.portValidation?.isValid == false,
                supportingText = state.portValidation?.errorMessage?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
            )
            // Save only calls the view model; the screen leaves through the saved effect above.
            Button(onClick = viewModel::save, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.interface_save)) }
        }
    }
}
