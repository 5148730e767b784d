package network.columba.app.viewmodel

import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Observes the auto-identify node set, mirrors it into the UI state, and pushes it to the backend. */
internal class NomadNetAutoIdentifyCollector(
    private val viewModel: NomadNetBrowserViewModel,
    private val scope: CoroutineScope,
    private val previous: Ref.ObjectRef<Set<String>>,
) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        viewModel._autoIdentifyNodes.value = value
        try {
            // A backend failure is only logged, so the UI state and the refresh logic below still
            // follow the new set.
            viewModel.nomadnet.setIdentifyOnConnectNodes(value)
        } catch (e: Throwable) {
            Log.w("NomadNetBrowserVM", "Failed to sync auto-identify set to backend", e)
        }
        // Refresh identity if this node was just newly included and is loaded.
        val newlyAdded = value - previous.element
        if (newlyAdded.isNotEmpty() && newlyAdded.contains(viewModel.currentNodeHash)) {
            val loaded = viewModel._browserState.value is NomadNetBrowserViewModel.BrowserState.PageLoaded
            if (loaded) {
                viewModel.identifyRefresh()
            } else {
                // Not loaded yet: refresh once the page loads.
                viewModel.pendingIdentifyRefreshFor = viewModel.currentNodeHash
            }
        }
        // Membership removal only clears the UI identified flag.
        if ((previous.element - value).contains(viewModel.currentNodeHash)) {
            viewModel._isIdentified.value = false
        }
        // Must run last: both set differences above read the set from the previous emission.
        previous.element = value
    }
}
