package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Forwards download progress emissions to `_downloadState` atomically via `update {}`.
 * Guarded by [epoch]: once the view model's fetch epoch has moved on, emissions from
 * the stale fetch no longer update UI state.
 */
internal class NomadNetProgressCollector(
    private val viewModel: NomadNetBrowserViewModel,
    private val epoch: Int,
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        val progress = value.toFloat()
        // Checked per emission, so a fetch superseded mid-download stops updating from its next
        // emission on.
        if (viewModel.fetchEpoch != epoch) return
        // Only progress is replaced; other download fields keep their current values.
        viewModel._downloadState.update { current ->
            current.copy(progress = progress)
        }
    }
}
