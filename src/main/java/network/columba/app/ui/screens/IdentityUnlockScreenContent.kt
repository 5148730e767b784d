package network.columba.app.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import network.columba.app.viewmodel.IdentityUnlockViewModel

/**
 * Shown at start when the active identity's stored key can't be decrypted on this device: import
 * an identity file, start fresh with a new identity (after confirming) or retry.
 */
@Composable
fun IdentityUnlockScreen(
    onUnlocked: () -> Unit,
    viewModel: IdentityUnlockViewModel = hiltViewModel(),
) {
    val singletons = `ComposableSingletons$IdentityUnlockScreenKt`
    val restarted by viewModel.restarted.collectAsState()
    var showWhy by remember { mutableStateOf(false) }
    var confirmFresh by remember { mutableStateOf(false) }
    LaunchedEffect(restarted) { if (restarted) onUnlocked() }
    val importFailed by viewModel.importFailed.collectAsState()
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> uri?.let(viewModel::importIdentityFile) }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Restore Identity", style = MaterialTheme.typography.headlineSmall)
        singletons.`lambda$-746522523`()
        TextButton(onClick = { showWhy = true }, content = singletons.`lambda$-125785767`)
        // A refused file leaves its message and the offer to pick another.
        if (importFailed) Text("Not an identity file", color = MaterialTheme.colorScheme.error)
        Button(
            onClick = { filePicker.launch(arrayOf("*/*")) },
            Modifier.fillMaxWidth(),
            content = if (importFailed) singletons.`lambda$936196236` else singletons.`lambda$-692271290`,
        )
        OutlinedButton(onClick = { confirmFresh = true }, Modifier.fillMaxWidth(), content = singletons.`lambda$608712356`)
        Button(onClick = viewModel::retry, Modifier.fillMaxWidth(), content = singletons.`lambda$1392890280`)
    }

    if (showWhy) {
        AlertDialog(
            onDismissRequest = { showWhy = false },
            title = singletons.`lambda$1925296407`,
            text = singletons.`lambda$-1319801674`,
            confirmButton = { TextButton(onClick = { showWhy = false }, content = singletons.`lambda$-374756290`) },
        )
    }
    if (confirmFresh) {
        AlertDialog(
            onDismissRequest = { confirmFresh = false },
            title = singletons.`lambda$1938839904`,
            text = singletons.`lambda$281833663`,
            confirmButton = {
                TextButton(
                    onClick = {
                        confirmFresh = false
                        viewModel.startFresh()
                    },
                    content = singletons.`lambda$180023879`,
                )
            },
            dismissButton = { TextButton(onClick = { confirmFresh = false }, content = singletons.`lambda$1160978693`) },
        )
    }
}
