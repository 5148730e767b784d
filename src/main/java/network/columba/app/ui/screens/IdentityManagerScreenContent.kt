/*
 * Lists the stored identities and runs every dialog for creating, importing, switching, renaming,
 * exporting and deleting them. The identities, the active identity, an exported key and any error
 * come from view model flows; which dialog shows is local remembered state, a flag or nullable
 * target per dialog, and confirming clears that state before calling the matching view model
 * method. One name field is shared by the create, import and rename dialogs, so each opener resets
 * or pre-fills it. File import and export go through the system document launchers.
 */
package network.columba.app.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import network.columba.app.data.db.entity.LocalIdentityEntity
import network.columba.app.viewmodel.IdentityManagerViewModel

/** The identity manager: the stored identities with create, switch, rename, export, import and delete. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IdentityManagerScreen(
    onBackClick: () -> Unit,
    viewModel: IdentityManagerViewModel = hiltViewModel(),
    importText: String? = null,
) {
    // The dialogs' fixed titles, labels, icons and button texts are taken from this singletons
    // object.
    val singletons = `ComposableSingletons$IdentityManagerScreenKt`
    val identities by viewModel.identities.collectAsState()
    val active by viewModel.activeIdentity.collectAsState()
    // Non-null while an exported key waits to be shown; the key dialog below stays up until
    // clearExportedKey is called.
    val exportedKey by viewModel.exportedKey.collectAsState()
    val error by viewModel.error.collectAsState()
    val clipboard = LocalClipboardManager.current
    var creating by remember { mutableStateOf(false) }
    // Key text handed to the app opens the import dialog with it.
    var importing by remember { mutableStateOf(importText != null) }
    var toSwitch by remember { mutableStateOf<LocalIdentityEntity?>(null) }
    var toRename by remember { mutableStateOf<LocalIdentityEntity?>(null) }
    var toDelete by remember { mutableStateOf<LocalIdentityEntity?>(null) }
    // Shared by the create, rename and both import dialogs; each opener clears or sets it,
    // otherwise text typed in one dialog would appear in the next.
    var name by remember { mutableStateOf("") }
    // Only the first importText is used: remember has no key, so a later different importText does
    // not replace the field's text.
    var keyText by remember { mutableStateOf(importText.orEmpty()) }
    // Holds the hash of the identity being exported while the create-document picker is open,
    // since the picker's result carries only the chosen Uri.
    var toExportFile by remember { mutableStateOf<String?>(null) }
    // Non-null while the name dialog for a picked file is showing.
    var importFile by remember { mutableStateOf<Uri?>(null) }
    // A cancelled pick returns null, so the file dialog stays hidden; the name is cleared either
    // way.
    val importFileLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            name = ""
            importFile = uri
        }
    // Exports only when a location was picked and a hash is pending; toExportFile is cleared in
    // every case, including a cancel.
    val exportFileLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
            val hash = toExportFile
            if (uri != null && hash != null) viewModel.exportIdentityToFile(hash, uri)
            toExportFile = null
        }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Identities") },
                navigationIcon = { IconButton(onClick = onBackClick, content = singletons.backIcon) },
                actions = {
                    IconButton(onClick = { importFileLauncher.launch(arrayOf("*/*")) }, content = singletons.importFileIcon)
                    IconButton(onClick = {
                        name = ""
                        keyText = ""
                        importing = true
                    }, content = singletons.pasteKeyIcon)
                },
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = {
                name = ""
                creating = true
            }, content = singletons.createIdentityIcon)
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // The error line sits above the list for as long as the view model reports one.
            error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            // One snapshot of the list for the rows, the count and the keys, so a list that changes meanwhile can't be indexed past its end.
            val shown = identities
            // IdentityListItem builds the row content for this snapshot; its five callbacks open
            // the switch, rename and delete dialogs, start a file export or request the key text
            // for the row's identity.
            val listItem =
                IdentityListItem(
                    shown, active,
                    { toSwitch = it },
                    {
                        // Rename pre-fills the shared name with the current display name before
                        // its dialog opens.
                        name = it.displayName
                        toRename = it
                    },
                    {
                        // Stored before launching, so the export callback above knows which
                        // identity the chosen file is for.
                        toExportFile = it.identityHash
                        // The suggested file name uses the first eight characters of the hash: a
                        // hash beginning a1b2c3d4e5 gives identity_a1b2c3d4.
                        exportFileLauncher.launch("identity_${it.identityHash.take(8)}")
                    },
                    { viewModel.exportIdentityText(it.identityHash) },
                    { toDelete = it },
                )
            LazyColumn {
                // Keying rows by identityHash keeps a row's remembered state, such as an open
                // menu, with its identity when the list reorders; LazyColumn requires these keys
                // to be unique.
                items(shown.size, key = { shown[it].identityHash }) { index ->
                    listItem.invoke(this, index, currentComposer, 0)
                }
            }
        }
    }

    // Confirm closes the dialog before createIdentity runs and passes the name as typed, even when
    // it is empty.
    if (creating) {
        AlertDialog(
            onDismissRequest = { creating = false },
            title = singletons.createDialogTitle,
            text = {
                OutlinedTextField(name, { name = it }, label = singletons.createNameLabel, placeholder = singletons.createNamePlaceholder)
            },
            confirmButton = {
                TextButton(onClick = {
                    creating = false
                    viewModel.createIdentity(name)
                }, content = singletons.createConfirmButtonText)
            },
            dismissButton = { TextButton(onClick = { creating = false }, content = singletons.createCancelButtonText) },
        )
    }
    // Sends both the key text and the name; opened from the app bar, both fields start empty.
    if (importing) {
        AlertDialog(
            onDismissRequest = { importing = false },
            title = singletons.importTextDialogTitle,
            text = {
                Column {
                    OutlinedTextField(keyText, { keyText = it }, label = singletons.importTextKeyLabel, placeholder = singletons.importTextKeyPlaceholder)
                    OutlinedTextField(name, { name = it }, label = singletons.importTextNameLabel, placeholder = singletons.importTextNamePlaceholder)
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    importing = false
                    viewModel.importIdentityFromText(keyText, name)
                }, content = singletons.importTextConfirmButtonText)
            },
            dismissButton = { TextButton(onClick = { importing = false }, content = singletons.importTextCancelButtonText) },
        )
    }
    // The picked Uri is captured here, so confirm still imports that file although importFile is
    // cleared first.
    importFile?.let { uri ->
        AlertDialog(
            onDismissRequest = { importFile = null },
            icon = singletons.importFileDialogIcon,
            title = singletons.importFileDialogTitle,
            text = { OutlinedTextField(name, { name = it }, label = singletons.importFileNameLabel, placeholder = singletons.importFileNamePlaceholder) },
            confirmButton = {
                TextButton(onClick = {
                    importFile = null
                    viewModel.importIdentityFromFile(uri, name)
                }, content = singletons.importFileConfirmButtonText)
            },
            dismissButton = { TextButton(onClick = { importFile = null }, content = singletons.importFileCancelButtonText) },
        )
    }
    // Done and dismiss both call clearExportedKey; copying puts the key on the clipboard and
    // leaves the dialog open.
    exportedKey?.let { key ->
        AlertDialog(
            onDismissRequest = viewModel::clearExportedKey,
            title = singletons.exportedKeyDialogTitle,
            text = { Text(key) },
            confirmButton = { TextButton(onClick = viewModel::clearExportedKey, content = singletons.exportedKeyDoneButtonText) },
            dismissButton = { TextButton(onClick = { clipboard.setText(AnnotatedString(key)) }, content = singletons.copyKeyButtonContent) },
        )
    }
    // The identity is captured when the dialog is drawn, so switchToIdentity still gets its hash
    // after toSwitch is cleared.
    toSwitch?.let { identity ->
        AlertDialog(
            onDismissRequest = { toSwitch = null },
            title = singletons.switchDialogTitle,
            text = { Text(identity.displayName) },
            confirmButton = {
                TextButton(onClick = {
                    toSwitch = null
                    viewModel.switchToIdentity(identity.identityHash)
                }, content = singletons.switchConfirmButtonText)
            },
            dismissButton = { TextButton(onClick = { toSwitch = null }, content = singletons.switchCancelButtonText) },
        )
    }
    // Saves whatever the shared name field holds, pre-filled with the old name when the dialog
    // opened.
    toRename?.let { identity ->
        AlertDialog(
            onDismissRequest = { toRename = null },
            title = singletons.renameDialogTitle,
            text = { OutlinedTextField(name, { name = it }, label = singletons.renameNameLabel) },
            confirmButton = {
                TextButton(onClick = {
                    toRename = null
                    viewModel.renameIdentity(identity.identityHash, name)
                }, content = singletons.renameSaveButtonText)
            },
            dismissButton = { TextButton(onClick = { toRename = null }, content = singletons.renameCancelButtonText) },
        )
    }
    // Deletes by the captured identity's hash; the card menu only offers this for identities that
    // are not active.
    toDelete?.let { identity ->
        AlertDialog(
            onDismissRequest = { toDelete = null },
            title = singletons.deleteDialogTitle,
            text = { Text(identity.displayName) },
            confirmButton = {
                TextButton(onClick = {
                    toDelete = null
                    viewModel.deleteIdentity(identity.identityHash)
                }, content = singletons.deleteConfirmButtonText)
            },
            dismissButton = { TextButton(onClick = { toDelete = null }, content = singletons.deleteCancelButtonText) },
        )
    }
}
