/*
 * Turns each Blocked sharing event into a fixed user-facing message on the view model's
 * location-sharing message flow; every other event type is ignored and produces nothing.
 */
package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.service.SharingEvent

/**
 * Collector that observes [SharingEvent.Blocked] and forwards the
 * message through [MapViewModel._locationSharingMessage].
 */
internal class LocationSharingEventCollector(
    private val viewModel: MapViewModel,
) : FlowCollector<SharingEvent> {
    override suspend fun emit(event: SharingEvent) {
        if (event is SharingEvent.Blocked) {
            viewModel._locationSharingMessage.emit(
                "Location sharing is off. Enable it in Settings → Location Sharing.",
            )
        }
    }
}
