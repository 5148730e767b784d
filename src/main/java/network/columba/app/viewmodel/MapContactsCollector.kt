package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collector that updates [MapViewModel._state].contacts from a list of [ContactMarker]
 * and clears the loading flag.
 */
internal class MapContactsCollector(
    private val viewModel: MapViewModel,
) : FlowCollector<List<ContactMarker>> {
    override suspend fun emit(value: List<ContactMarker>) {
        // Loading ends on the first emission, even an empty list; both fields change together.
        viewModel._state.update { it.copy(contacts = value, isLoading = false) }
    }
}
