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
    val singletons = `ComposableSingletons$IdentityManagerScreenKt`
    val identities by viewModel.identities.collectAsState()
    val active by viewModel.activeIdentity.collectAsState()
    val exportedKey by viewModel.exportedKey.collectAsState()
    val error by viewModel.error.collectAsState()
    val clipboard = LocalClipboardManager.current
    var creating by remember { mutableStateOf(false) }
    // Key text handed to the app opens the import dialog with it.
    var importing by remember { mutableStateOf(importText != null) }
    var toSwitch by remember { mutableStateOf<LocalIdentityEntity?>(null) }
    var toRename by remember { mutableStateOf<LocalIdentityEntity?>(null) }
    var toDelete by remember { mutableStateOf<LocalIdentityEntity?>(null) }
    var name by remember { mutableStateOf("") }
    var keyText by remember { mutableStateOf(importText.orEmpty()) }
    var toExportFile by remember { mutableStateOf<String?>(null) }
    var importFile by remember { mutableStateOf<Uri?>(null) }
    val importFileLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            name = ""
            importFile = uri
        }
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
                navigationIcon = { IconButton(onClick = onBackClick, content = singletons.`lambda$_1808058830`) },
                actions = {
                    IconButton(onClick = { importFileLauncher.launch(arrayOf("*/*")) }, content = singletons.`lambda$_782884132`)
                    IconButton(onClick = {
                        name = ""
                        keyText = ""
                        importing = true
                    }, content = singletons.`lambda$_1642422427`)
                },
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = {
                name = ""
                creating = true
            }, content = singletons.`lambda$1265415257`)
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            // One snapshot of the list for the rows, the count and the keys, so a list that changes meanwhile can't be indexed past its end.
            val shown = identities
            val listItem =
                IdentityListItem(
                    shown, active,
                    { toSwitch = it },
                    {
                        name = it.displayName
                        toRename = it
                    },
                    {
                        toExportFile = it.identityHash
                        exportFileLauncher.launch("identity_${it.identityHash.take(8)}")
                    },
                    { viewModel.exportIdentityText(it.identityHash) },
                    { toDelete = it },
                )
            LazyColumn {
                items(shown.size, key = { shown[it].identityHash }) { index ->
                    listItem.invoke(this, index, currentComposer, 0)
                }
            }
        }
    }

    if (creating) {
        AlertDialog(
            onDismissRequest = { creating = false },
            title = singletons.`lambda$1730279787`,
            text = {
                OutlinedTextField(name, { name = it }, label = singletons.`lambda$1478696828`, placeholder = singletons.`lambda$1361060059`)
            },
            confirmButton = {
                TextButton(onClick = {
                    creating = false
                    viewModel.createIdentity(name)
                }, content = singletons.`lambda$399087716`)
            },
            dismissButton = { TextButton(onClick = { creating = false }, content = singletons.`lambda$762554214`) },
        )
    }
    if (importing) {
        AlertDialog(
            onDismissRequest = { importing = false },
            title = singletons.`lambda$1998595735`,
            text = {
                Column {
                    OutlinedTextField(keyText, { keyText = it }, label = singletons.`lambda$_1505508698`, placeholder = singletons.`lambda$_857281241`)
                    OutlinedTextField(name, { name = it }, label = singletons.`lambda$857143823`, placeholder = singletons.`lambda$1033472080`)
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    importing = false
                    viewModel.importIdentityFromText(keyText, name)
                }, content = singletons.`lambda$_613652802`)
            },
            dismissButton = { TextButton(onClick = { importing = false }, content = singletons.`lambda$2063874044`) },
        )
    }
    importFile?.let { uri ->
        AlertDialog(
            onDismissRequest = { importFile = null },
            icon = singletons.`lambda$_1138723866`,
            title = singletons.`lambda$_945792665`,
            text = { OutlinedTextField(name, { name = it }, label = singletons.`lambda$_166017787`, placeholder = singletons.`lambda$607024164`) },
            confirmButton = {
                TextButton(onClick = {
                    importFile = null
                    viewModel.importIdentityFromFile(uri, name)
                }, content = singletons.`lambda$_1545107475`)
            },
            dismissButton = { TextButton(onClick = { importFile = null }, content = singletons.`lambda$386018159`) },
        )
    }
    exportedKey?.let { key ->
        AlertDialog(
            onDismissRequest = viewModel::clearExportedKey,
            title = singletons.`lambda$_5208140`,
            text = { Text(key) },
            confirmButton = { TextButton(onClick = viewModel::clearExportedKey, content = singletons.`lambda$299294427`) },
            dismissButton = { TextButton(onClick = { clipboard.setText(AnnotatedString(key)) }, content = singletons.`lambda$1242546951`) },
        )
    }
    toSwitch?.let { identity ->
        AlertDialog(
            onDismissRequest = { toSwitch = null },
            title = singletons.`lambda$_249050654`,
            text = { Text(identity.displayName) },
            confirmButton = {
                TextButton(onClick = {
                    toSwitch = null
                    viewModel.switchToIdentity(identity.identityHash)
                }, content = singletons.`lambda$1361263579`)
            },
            dismissButton = { TextButton(onClick = { toSwitch = null }, content = singletons.`lambda$1888657629`) },
        )
    }
    toRename?.let { identity ->
        AlertDialog(
            onDismissRequest = { toRename = null },
            title = singletons.`lambda$_1066827923`,
            text = { OutlinedTextField(name, { name = it }, label = singletons.`lambda$_1316752642`) },
            confirmButton = {
                TextButton(onClick = {
                    toRename = null
                    viewModel.renameIdentity(identity.identityHash, name)
                }, content = singletons.`lambda$1071441894`)
            },
            dismissButton = { TextButton(onClick = { toRename = null }, content = singletons.`lambda$_333749784`) },
        )
    }
    toDelete?.let { identity ->
        AlertDialog(
            onDismissRequest = { toDelete = null },
            title = singletons.`lambda$1492617497`,
            text = { Text(identity.displayName) },
            confirmButton = {
                TextButton(onClick = {
                    toDelete = null
                    viewModel.deleteIdentity(identity.identityHash)
                }, content = singletons.`lambda$_664079982`)
            },
            dismissButton = { TextButton(onClick = { toDelete = null }, content = singletons.`lambda$_2069271660`) },
        )
    }
}
