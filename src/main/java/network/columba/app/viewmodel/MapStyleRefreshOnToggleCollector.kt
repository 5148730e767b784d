package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that refreshes the map style on every emitted flag.
 */
internal class MapStyleRefreshOnToggleCollector(
    private val viewModel: MapViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Any emission causes one refresh, whatever the flag's value.
        viewModel.refreshMapStyle()
    }
}
