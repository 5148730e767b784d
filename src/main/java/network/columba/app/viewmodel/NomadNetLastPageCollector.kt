/*
 * Mirrors the node hash and view path of each emitted NomadNetLastPage into the view model's
 * state, so the last visited NomadNet page is kept there.
 */
package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import network.columba.app.repository.NomadNetLastPage

internal class NomadNetLastPageCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<NomadNetLastPage> {
    override suspend fun emit(value: NomadNetLastPage) {
        // A copy is made only when either field differs; if both match, the same state object is
        // returned unchanged.
        viewModel._state.update { current ->
            if (current.nomadNetLastNodeHash != value.nodeHash ||
                current.nomadNetLastViewPath != value.viewPath
            ) {
                current.copy(
                    nomadNetLastNodeHash = value.nodeHash,
                    nomadNetLastViewPath = value.viewPath
                )
            } else {
                current
            }
        }
    }
}
