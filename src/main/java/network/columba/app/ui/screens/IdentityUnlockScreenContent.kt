/*
 * Every path out of this screen goes through the view model: import a picked file, start fresh or
 * retry. The screen learns of success only when the restarted flow turns true, which calls
 * onUnlocked from a LaunchedEffect keyed on it. The importFailed flow changes the file button's
 * label and shows an error line, while the explanation and start-fresh dialogs are local flags.
 */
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
    // The intro, the button texts and both dialogs' texts are taken from this singletons object.
    val singletons = `ComposableSingletons$IdentityUnlockScreenKt`
    val restarted by viewModel.restarted.collectAsState()
    var showWhy by remember { mutableStateOf(false) }
    var confirmFresh by remember { mutableStateOf(false) }
    // Keyed on restarted, so onUnlocked runs once each time it changes to true, not on every
    // recomposition; false does nothing.
    LaunchedEffect(restarted) { if (restarted) onUnlocked() }
    val importFailed by viewModel.importFailed.collectAsState()
    // A cancelled pick gives null and nothing is imported.
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> uri?.let(viewModel::importIdentityFile) }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Restore Identity", style = MaterialTheme.typography.headlineSmall)
        singletons.introText()
        TextButton(onClick = { showWhy = true }, content = singletons.whyButtonContent)
        // A refused file leaves its message and the offer to pick another.
        if (importFailed) Text("Not an identity file", color = MaterialTheme.colorScheme.error)
        Button(
            onClick = { filePicker.launch(arrayOf("*/*")) },
            Modifier.fillMaxWidth(),
            content = if (importFailed) singletons.chooseAnotherFileButtonText else singletons.importFileButtonText,
        )
        // Only opens the confirmation; startFresh runs from that dialog.
        OutlinedButton(onClick = { confirmFresh = true }, Modifier.fillMaxWidth(), content = singletons.startFreshButtonText)
        // Retry goes straight to the view model with no confirmation.
        Button(onClick = viewModel::retry, Modifier.fillMaxWidth(), content = singletons.retryButtonText)
    }

    if (showWhy) {
        AlertDialog(
            onDismissRequest = { showWhy = false },
            title = singletons.whyDialogTitle,
            text = singletons.whyDialogText,
            confirmButton = { TextButton(onClick = { showWhy = false }, content = singletons.whyDialogConfirmButtonText) },
        )
    }
    // The flag is cleared before startFresh runs, so the dialog is gone whatever startFresh does
    // next.
    if (confirmFresh) {
        AlertDialog(
            onDismissRequest = { confirmFresh = false },
            title = singletons.startFreshDialogTitle,
            text = singletons.startFreshDialogText,
            confirmButton = {
                TextButton(
                    onClick = {
                        confirmFresh = false
                        viewModel.startFresh()
                    },
                    content = singletons.startFreshConfirmButtonText,
                )
            },
            dismissButton = { TextButton(onClick = { confirmFresh = false }, content = singletons.startFreshCancelButtonText) },
        )
    }
}
