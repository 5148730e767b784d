/*
 * No-argument callback that calls shutdownService on the debug view model each time it runs.
 */
package network.columba.app.ui.screens

import network.columba.app.viewmodel.DebugViewModel

internal class ShutdownDebugService(
    private val viewModel: DebugViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.shutdownService()
    }
}
