package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the Loading view with live status text. The same epoch guard as
 * [NomadNetProgressCollector] prevents emissions from an old fetch from
 * overwriting a newer page.
 */
internal class NomadNetStatusCollector(
    private val viewModel: NomadNetBrowserViewModel,
    private val epoch: Int,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (viewModel.fetchEpoch != epoch) return
        // Empty status text is dropped, leaving the previous Loading message on screen.
        if (value.isNotEmpty()) {
            viewModel._browserState.value = NomadNetBrowserViewModel.BrowserState.Loading(viewModel.formatNomadnetStatus(value))
        }
    }
}
