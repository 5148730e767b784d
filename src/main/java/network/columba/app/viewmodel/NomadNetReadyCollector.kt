package network.columba.app.viewmodel

import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.rns.api.model.NetworkStatus

/** Observes NetworkStatus, re-publishes the auto-identify set on every transition into READY. */
internal class NomadNetReadyCollector(
    private val wasReady: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val viewModel: NomadNetBrowserViewModel,
) : FlowCollector<NetworkStatus> {
    override suspend fun emit(value: NetworkStatus) {
        val isReady = value is NetworkStatus.READY
        // Drive off the transition into READY; ignore redundant emissions.
        if (isReady && !wasReady.element) {
            try {
                // On failure wasReady still becomes true, so there is no retry until the next
                // transition into READY.
                viewModel.nomadnet.setIdentifyOnConnectNodes(viewModel._autoIdentifyNodes.value)
            } catch (e: Throwable) {
                Log.w("NomadNetBrowserVM", "Failed to re-sync auto-identify set after READY", e)
            }
        }
        // Recorded on every emission, so leaving READY and returning later publishes the set
        // again.
        wasReady.element = isReady
    }
}
