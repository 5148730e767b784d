package network.columba.app.ui.screens.flasher.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import network.columba.app.R
import network.columba.app.data.model.FrequencyRegion
import network.columba.app.data.model.RNodeFrequencyBands
import network.columba.app.viewmodel.FlasherState
import network.columba.app.viewmodel.FlasherViewModel
import network.columba.app.viewmodel.TncField
import network.columba.app.viewmodel.TncInput

/** The transport node's radio: region, frequency, bandwidth, SF, CR and TX power. */
@Composable
fun TncConfigurationStep(
    state: FlasherState,
    onSelectRegion: (FrequencyRegion) -> Unit,
    onToggleAllRegions: () -> Unit,
    onChange: (TncInput) -> Unit,
    onSave: () -> Unit,
) {
    val s = `ComposableSingletons$TncConfigurationStepKt`
    val recommended = FlasherViewModel.recommendedRegions(state.band433)
    val tnc = state.tnc
    Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        state.deviceInfo?.let { Text(stringResource(R.string.flasher_device_info, it.board, it.firmwareHash.take(16)), style = MaterialTheme.typography.bodySmall) }
        Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.tertiaryContainer), content = s.transportNodeNote)
        (if (state.showAllRegions) RNodeFrequencyBands.bands else recommended).forEach { region ->
            Row(
                modifier = Modifier.fillMaxWidth().selectable(selected = region.id == state.regionId, onClick = { onSelectRegion(region) }),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                RadioButton(selected = region.id == state.regionId, onClick = null)
                Text(region.name)
                if (region in recommended) {
                    Surface(color = MaterialTheme.colorScheme.primaryContainer, shape = MaterialTheme.shapes.small) { Column(content = s.recommendedBadge) }
                }
            }
        }
        TextButton(onClick = onToggleAllRegions, content = if (state.showAllRegions) s.showFewerRegionsLabel else s.showAllRegionsLabel)
        TncTextField(tnc.frequencyMhz, s.frequencyLabel, TncField.FREQUENCY in state.tncErrors) { onChange(tnc.copy(frequencyMhz = it)) }
        TncTextField(tnc.bandwidthKhz, s.bandwidthLabel, TncField.BANDWIDTH in state.tncErrors) { onChange(tnc.copy(bandwidthKhz = it)) }
        TncTextField(tnc.spreadingFactor, s.spreadingFactorLabel, TncField.SPREADING_FACTOR in state.tncErrors) { onChange(tnc.copy(spreadingFactor = it)) }
        TncTextField(tnc.codingRate, s.codingRateLabel, TncField.CODING_RATE in state.tncErrors) { onChange(tnc.copy(codingRate = it)) }
        TncTextField(tnc.txPower, s.txPowerLabel, TncField.TX_POWER in state.tncErrors) { onChange(tnc.copy(txPower = it)) }
        Button(onClick = onSave, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.flasher_save_config)) }
    }
}

@Composable
private fun TncTextField(
    value: String,
    label: @Composable () -> Unit,
    isError: Boolean,
    onValueChange: (String) -> Unit,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        isError = isError,
        supportingText = if (isError) ({ Text(stringResource(R.string.flasher_out_of_range)) }) else null,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
}
