/*
 * Logs each emitted RMSP server count, then writes it into the view model's shared state,
 * replacing only that field.
 */
package network.columba.app.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class RmspServerCountCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        Log.d("SettingsViewModel", "RMSP server count updated: $value")
        viewModel._state.update { it.copy(rmspServerCount = value) }
    }
}
