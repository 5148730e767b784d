/*
 * Copies each emitted Boolean into the view model's locatePeerOneShotDeferred state flag.
 */
package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collector that updates [MapViewModel._state].locatePeerOneShotDeferred from a [Boolean].
 */
internal class LocatePeerDeferredCollector(
    private val viewModel: MapViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // update retries the copy on contention, so concurrent edits to other state fields
        // survive.
        viewModel._state.update { it.copy(locatePeerOneShotDeferred = value) }
    }
}
