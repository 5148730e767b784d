/*
 * Copies each Boolean from a flow into the settings view model's state, changing only the
 * collector-monitor flag.
 */
package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class TelemetryCollectorHostingCollector(
	private val viewModel: SettingsViewModel,
) : FlowCollector<Boolean> {
	/**
	 * Each emission replaces isTelemetryCollectorMonitorRunning, kept apart from
	 * isTelemetryCollectorRunning.
	 */
	override suspend fun emit(value: Boolean) {
		viewModel._state.update { it.copy(isTelemetryCollectorMonitorRunning = value) }
	}
}
