/*
 * Turns blocked location-sharing events into a user-facing notice on the view model's location
 * sharing message flow; all other events are ignored.
 */
package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.service.SharingEvent

internal class SharingEventCollector(
    private val viewModel: MessagingViewModel,
) : FlowCollector<SharingEvent> {
    override suspend fun emit(value: SharingEvent) {
        if (value is SharingEvent.Blocked) {
            viewModel._locationSharingMessage.emit(
                "Location sharing is off. Enable it in Settings → Location Sharing.",
            )
        }
    }
}
