package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LocationPrecisionRadiusCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Copies the state with only locationPrecisionRadius replaced; other fields stay.
        viewModel._state.update { it.copy(locationPrecisionRadius = value) }
    }
}
