/*
 * A suspend callable that takes a coroutine scope. When findInterfaceIdByName returns null,
 * onNavigateToInterfaceStats is never called, so an unknown interface name leaves the screen
 * unchanged.
 */
package network.columba.app.ui.screens

import kotlinx.coroutines.CoroutineScope
import network.columba.app.viewmodel.DebugViewModel
import network.columba.app.viewmodel.InterfaceInfo

/** Navigates to an interface's stats page after resolving its DB id. */
internal class InterfaceNavigation(
    private val viewModel: DebugViewModel,
    private val iface: InterfaceInfo,
    private val onNavigateToInterfaceStats: (Long) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.findInterfaceIdByName(iface.name)?.let { onNavigateToInterfaceStats(it) }
    }
}
