package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class TelemetryHostModeCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Copies the state with only telemetryHostModeEnabled replaced; other fields stay.
        viewModel._state.update { it.copy(telemetryHostModeEnabled = value) }
    }
}
