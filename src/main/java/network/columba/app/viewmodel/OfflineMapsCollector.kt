/*
 * Logs each collected Boolean under the SettingsViewModel tag, then copies it into hasOfflineMaps
 * of the view model state, leaving other fields unchanged.
 */
package network.columba.app.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class OfflineMapsCollector(
    private val viewModel: SettingsViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.d("SettingsViewModel", "Has offline maps updated: $value")
        viewModel._state.update { it.copy(hasOfflineMaps = value) }
    }
}
