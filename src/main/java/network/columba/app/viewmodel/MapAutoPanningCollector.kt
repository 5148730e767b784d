/*
 * Copies each emitted Boolean into the view model's isAutoPanning state flag.
 */
package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collector that updates [MapViewModel._state].isAutoPanning from a [Boolean].
 */
internal class MapAutoPanningCollector(
    private val viewModel: MapViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // update retries on contention, so other state fields changed meanwhile are kept.
        viewModel._state.update { it.copy(isAutoPanning = value) }
    }
}
