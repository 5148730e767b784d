package network.columba.app.ui.screens.flasher.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import network.columba.app.R
import network.columba.app.viewmodel.FlasherState

/** Firmware from a local ZIP or a URL, and the radio band; or provisioning without flashing. */
@Composable
fun FirmwareSelectionStep(
    state: FlasherState,
    onBand433Change: (Boolean) -> Unit,
    onUrlChange: (String) -> Unit,
    onSelectZip: () -> Unit,
    onStartFlashing: () -> Unit,
    onProvisionOnly: () -> Unit,
) {
    val s = FirmwareSelectionStepSingletons
    val tertiary = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.tertiaryContainer)
    Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Card(colors = tertiary, content = s.cardContent)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(selected = !state.band433, onClick = { onBand433Change(false) }, label = s.frequencyLabel868)
            FilterChip(selected = state.band433, onClick = { onBand433Change(true) }, label = s.frequencyLabel433)
        }
        OutlinedTextField(
            value = state.firmwareUrl,
            onValueChange = onUrlChange,
            label = s.zipLinkLabel,
            placeholder = s.exampleUrlText,
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        if (state.firmwareUrl.isNotBlank()) Card(colors = tertiary, content = s.waitingText)
        OutlinedButton(onClick = onSelectZip, modifier = Modifier.fillMaxWidth(), content = s.selectZipLabel)
        state.firmwareUri?.let { Text(stringResource(R.string.flasher_firmware_file, it.lastPathSegment.orEmpty())) }
        Button(
            onClick = onStartFlashing,
            enabled = state.firmwareUri != null || state.firmwareUrl.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.flasher_start)) }
        OutlinedButton(onClick = onProvisionOnly, modifier = Modifier.fillMaxWidth(), content = s.skipFlashingButtonLabel)
    }
}
