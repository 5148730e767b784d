/*
 * Turns each sync outcome collected from a flow into a short toast shown on the given context.
 */
package network.columba.app.ui.screens

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.service.SyncResult

internal class SyncResultCollector(
    private val context: Context
) : FlowCollector<SyncResult> {
    override suspend fun emit(value: SyncResult) {
        // Success names the count only when it is above zero, so 3 gives "Sync complete: 3 new
        // messages" and 0 gives "Sync complete". Error appends its own message text.
        val message =
            when (value) {
                is SyncResult.Success -> if (value.messagesReceived > 0) "Sync complete: ${value.messagesReceived} new messages" else "Sync complete"
                is SyncResult.NoRelay -> "Реле не настроено"
                is SyncResult.Timeout -> "Синхронизация тайм-аут"
                is SyncResult.Error -> "Синхронизация провалилась: ${value.message}"
            }
        // Toast display needs a thread with a Looper, normally the main thread, so the flow should
        // be collected there.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

}
