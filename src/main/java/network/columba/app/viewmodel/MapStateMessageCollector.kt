/*
 * Copies each emitted optional text into the view model's message state field.
 */
package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collector that updates [MapViewModel._state].message.
 */
internal class MapStateMessageCollector(
    private val viewModel: MapViewModel,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A null value clears the message.
        viewModel._state.update { it.copy(message = value) }
    }
}
