package network.columba.app.viewmodel

/** Observes NetworkStatus, re-publishes the auto-identify set on every transition into READY. */
internal class NomadNetReadyCollector(
    private val wasReady: kotlin.jvm.internal.Ref.BooleanRef,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val viewModel: NomadNetBrowserViewModel,
) : kotlinx.coroutines.flow.FlowCollector<network.columba.app.rns.api.model.NetworkStatus> {
    override suspend fun emit(value: network.columba.app.rns.api.model.NetworkStatus) {
        val isReady = value is network.columba.app.rns.api.model.NetworkStatus.READY
        // Drive off the transition into READY; ignore redundant emissions.
        if (isReady && !wasReady.element) {
            try {
                // On failure wasReady still becomes true, so there is no retry until the next
                // transition into READY.
                viewModel.nomadnet.setIdentifyOnConnectNodes(viewModel._autoIdentifyNodes.value)
            } catch (e: Throwable) {
                android.util.Log.w("NomadNetBrowserVM", "Failed to re-sync auto-identify set after READY", e)
            }
        }
        // Recorded on every emission, so leaving READY and returning later publishes the set
        // again.
        wasReady.element = isReady
    }
}
