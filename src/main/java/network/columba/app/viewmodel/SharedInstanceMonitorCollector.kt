/*
 * Copies each network status into the settings state and records when a used shared instance
 * stopped being READY. The disconnect time is set only at the first non-READY status and cleared
 * when READY returns. It is cleared at once whenever the state is not a shared instance or prefers
 * its own instance.
 */
package network.columba.app.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import network.columba.app.rns.api.model.NetworkStatus

internal class SharedInstanceMonitorCollector(
	private val viewModel: SettingsViewModel,
) : FlowCollector<NetworkStatus> {
	override suspend fun emit(status: NetworkStatus) {
		viewModel._state.update { it.copy(sharedInstanceNetworkStatus = status) }

		// Reads the state after the update, so the check sees the status just written.
		val currentState = viewModel._state.value
		if (currentState.isSharedInstance &&
			!currentState.preferOwnInstance
		) {
			if (status !is NetworkStatus.READY) {
				if (viewModel.sharedInstanceDisconnectedTime == null) {
					viewModel.sharedInstanceDisconnectedTime = System.currentTimeMillis()
					Log.d("SettingsViewModel", "Shared instance network status: $status")
				}
			} else {
				if (viewModel.sharedInstanceDisconnectedTime != null) {
					Log.d("SettingsViewModel", "Shared instance connection restored")
					viewModel.sharedInstanceDisconnectedTime = null
				}
			}
		} else {
			viewModel.sharedInstanceDisconnectedTime = null
		}
	}
}
