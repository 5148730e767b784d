package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that refreshes the map style on every emitted flag.
 */
internal class MapStyleRefreshCollector(
    private val viewModel: MapViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The value is ignored; true and false both trigger a refresh.
        viewModel.refreshMapStyle()
    }
}
