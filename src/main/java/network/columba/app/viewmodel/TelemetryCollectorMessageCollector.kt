/*
 * Turns each Unit signal into the fixed location-sharing-off message, emitted on the view model's
 * telemetry collector message flow.
 */
package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class TelemetryCollectorMessageCollector(
	private val viewModel: SettingsViewModel,
) : FlowCollector<Unit> {
	override suspend fun emit(value: Unit) {
		viewModel._telemetryCollectorMessage.emit(
			"Location sharing is off. Enable it above (master toggle) to share with a group.",
		)
	}
}
