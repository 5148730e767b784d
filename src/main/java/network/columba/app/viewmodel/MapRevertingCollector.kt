/*
 * Copies each emitted Boolean into the view model's isReverting state flag.
 */
package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collector that updates [MapViewModel._state].isReverting from a [Boolean].
 */
internal class MapRevertingCollector(
    private val viewModel: MapViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // update retries on contention, so other state fields changed meanwhile are kept.
        viewModel._state.update { it.copy(isReverting = value) }
    }
}
