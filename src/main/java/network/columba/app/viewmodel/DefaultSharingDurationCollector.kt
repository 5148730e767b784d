package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class DefaultSharingDurationCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Copies the state with only defaultSharingDuration replaced; other fields stay.
        viewModel._state.update { it.copy(defaultSharingDuration = value) }
    }
}
