package network.columba.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import network.columba.app.rns.api.model.NetworkStatus

/**
 * FlowCollector that mirrors NetworkStatus changes to the foreground
 * service notification and saves the last status through the
 * service settings accessor.
 */
class NetworkStatusCollector(
    private val app: ColumbaApplication,
) : FlowCollector<NetworkStatus> {
    /**
     * Saving finishes before the notification is updated; if saving throws, the notification keeps
     * its old text and the exception reaches the emitting flow.
     */
    override suspend fun emit(value: NetworkStatus) {
        val statusStr = app.networkStatusToServiceString(value)
        // Persist the last status off the main thread.
        withContext(Dispatchers.IO) {
            app.serviceSettingsAccessor.saveLastNetworkStatus(statusStr)
        }
        app.updateServiceNotification(statusStr)
    }
}
