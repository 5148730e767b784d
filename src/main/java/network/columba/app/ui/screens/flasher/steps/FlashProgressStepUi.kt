package network.columba.app.ui.screens.flasher.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import network.columba.app.R
import network.columba.app.viewmodel.FlasherState

/** The image transfer's progress, the manual RESET prompts, provisioning, and cancel. */
@Composable
fun FlashProgressStep(
    state: FlasherState,
    onCancel: () -> Unit,
    onResetDone: () -> Unit,
) {
    val s = `ComposableSingletons$FlashProgressStepKt`
    var confirmCancel by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        if (state.provisioning) {
            CircularProgressIndicator()
            Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer), content = s.provisioningNote)
        } else {
            LinearProgressIndicator(progress = { state.progress / 100f }, modifier = Modifier.fillMaxWidth())
            Text(stringResource(R.string.flasher_progress, state.progress))
        }
        Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.tertiaryContainer), content = s.keepConnectedNote)
        if (state.awaitingBootloaderReset) {
            Text(stringResource(R.string.flasher_enter_bootloader), style = MaterialTheme.typography.bodyMedium)
            Button(onClick = onResetDone, content = s.continueFlashingLabel)
        }
        if (state.awaitingReset) {
            Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer), content = s.pressResetNote)
            Button(onClick = onResetDone, content = s.resetDoneLabel)
        }
        if (!state.provisioning) OutlinedButton(onClick = { confirmCancel = true }, content = s.cancelFlashLabel)
    }
    if (confirmCancel) {
        AlertDialog(
            onDismissRequest = { confirmCancel = false },
            title = s.cancelTitle,
            text = s.cancelText,
            confirmButton = {
                TextButton(onClick = {
                    confirmCancel = false
                    onCancel()
                }, content = s.cancelFlashLabel)
            },
            dismissButton = { TextButton(onClick = { confirmCancel = false }, content = s.cancelDismissLabel) },
        )
    }
}
