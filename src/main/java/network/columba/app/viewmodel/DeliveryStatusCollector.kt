/*
 * Forwards each delivery status update to MessagingViewModel.handleDeliveryStatusUpdate after
 * logging it; any exception is logged and swallowed, so one failing update does not end
 * collection.
 */
package network.columba.app.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.rns.api.model.DeliveryStatusUpdate

internal class DeliveryStatusCollector(
    private val viewModel: MessagingViewModel,
) : FlowCollector<DeliveryStatusUpdate> {
    override suspend fun emit(value: DeliveryStatusUpdate) {
        try {
            // Logs only the first 16 characters of the message hash.
            Log.d(
                "MessagingViewModel",
                "Delivery status update: ${value.messageHash.take(16)}... -> ${value.status}",
            )
            viewModel.handleDeliveryStatusUpdate(value)
        } catch (e: Exception) {
            Log.e("MessagingViewModel", "Error handling delivery status update", e)
        }
    }
}
