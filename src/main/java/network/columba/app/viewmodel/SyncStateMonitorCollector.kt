/*
 * Copies each emitted sync flag into the settings state's isSyncing, so the state always holds the
 * latest value.
 */
package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SyncStateMonitorCollector(
	private val viewModel: SettingsViewModel,
) : FlowCollector<Boolean> {
	override suspend fun emit(value: Boolean) {
		viewModel._state.update { it.copy(isSyncing = value) }
	}
}
