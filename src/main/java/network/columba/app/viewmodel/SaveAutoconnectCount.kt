/*
 * Clamps a requested autoconnect count and writes it to view state and settings. When the backend
 * cannot manage discovery live, it marks a restart as pending; otherwise it applies the limit
 * through the transport and reloads the discovered interfaces.
 */
package network.columba.app.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.update

/** Set the autoconnect discovered-interfaces count with validation. */
internal suspend fun DiscoveredInterfacesViewModel.saveAutoconnectCount(count: Int) {
    try {
        // Out-of-range input is clamped, so 15 becomes 10 and -2 becomes 0.
        val validCount = count.coerceIn(0, 10)
        _state.update { current ->
            current.copy(
                autoconnectCount = validCount,
            )
        }
        val requiresRestart = !rnsBackend.capabilities.value.interfaces.liveDiscoveryManagement
        settingsRepository.saveAutoconnectDiscoveredCountAndPending(validCount, requiresRestart)
        Log.d("DiscoveredIfacesVM", "Autoconnect count saved: $validCount (pendingRestart=$requiresRestart)")
        if (requiresRestart) {
            _state.update { current ->
                current.copy(
                    pendingRestart = true,
                )
            }
            Log.d("DiscoveredIfacesVM", "Autoconnect count pending restart: $validCount")
        } else {
            transportAdmin.setAutoconnectLimit(validCount)
            loadDiscoveredInterfaces()
        }
    } catch (e: Exception) {
        Log.e("DiscoveredIfacesVM", "Failed to set autoconnect count", e)
        // Any failure shows as a state error and clears isRestarting, but the count already
        // written to state is not rolled back.
        _state.update { current ->
            current.copy(
                error = "Не удалось обновить количество автоподключений: ${e.message}",
                isRestarting = false,
            )
        }
    }
}
