package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class TelemetrySendIntervalCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Copies the state with only telemetrySendIntervalSeconds replaced; other fields stay.
        viewModel._state.update { it.copy(telemetrySendIntervalSeconds = value) }
    }
}
