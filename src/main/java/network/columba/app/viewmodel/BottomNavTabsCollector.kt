/*
 * Turns each emitted string into a sanitized tab list via NavTab.sanitize and stores it in the
 * view model's shared state.
 */
package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import network.columba.app.navigation.NavTab

internal class BottomNavTabsCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val tabs = NavTab.sanitize(value)
        // When the sanitized tabs already match, the current state is returned as is and no copy
        // is made.
        viewModel._state.update { current ->
            if (current.bottomNavTabs != tabs) current.copy(bottomNavTabs = tabs) else current
        }
    }
}
