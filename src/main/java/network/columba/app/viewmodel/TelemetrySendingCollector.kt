package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class TelemetrySendingCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Copies the state with only isSendingTelemetry replaced; other fields stay.
        viewModel._state.update { it.copy(isSendingTelemetry = value) }
    }
}
