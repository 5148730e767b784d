/*
 * Keeps the screen state for interfaces found by the network stack in one state flow. On creation
 * it reads the autoconnect count from settings, then fetches the discovered interfaces from the
 * transport admin, and loadDiscoveredInterfaces can be called again to refresh them. The subset
 * shown is derived from the stored list and the type filter, and toggleTypeFilter switches between
 * one type and all.
 */
package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsBackend
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.rns.api.model.DiscoveredInterface
import network.columba.app.service.InterfaceConfigManager

/** The discovered interfaces, the type shown (null: all) and the autoconnect count. */
data class DiscoveredInterfacesState(
    val interfaces: List<DiscoveredInterface> = emptyList(),
    val typeFilter: DiscoveredInterfaceTypeFilter? = null,
    val autoconnectCount: Int = 0,
    val pendingRestart: Boolean = false,
    val error: String? = null,
    val isRestarting: Boolean = false,
) {
    /**
     * Computed on each read, so the full list stays in state and changing the filter needs no
     * reload. With typeFilter null, every interface is kept.
     */
    val visibleInterfaces: List<DiscoveredInterface>
        get() = interfaces.filter { typeFilter == null || DiscoveredInterfaceTypeFilter.classify(it) == typeFilter }
}

class DiscoveredInterfacesViewModel
    @Inject
    constructor(
        internal val transportAdmin: RnsTransportAdmin,
        internal val settingsRepository: SettingsRepository,
        interfaceRepository: InterfaceRepository,
        internal val rnsBackend: RnsBackend,
        interfaceConfigManager: InterfaceConfigManager,
    ) : ViewModel() {
        internal val _state = MutableStateFlow(DiscoveredInterfacesState())
        val state: StateFlow<DiscoveredInterfacesState> = _state.asStateFlow()

        init {
            viewModelScope.launch {
                // Only the first value of the count flow is taken, so later changes to that
                // setting don't reach this state. The interface load starts after the count is
                // set.
                _state.update { it.copy(autoconnectCount = settingsRepository.autoconnectDiscoveredCountFlow.first()) }
                loadDiscoveredInterfaces()
            }
        }

        fun loadDiscoveredInterfaces() {
            viewModelScope.launch {
                // A failure keeps the previous list and only sets error. A success replaces the
                // list but leaves any earlier error in place.
                runCatching { transportAdmin.getDiscoveredInterfaces() }
                    .onSuccess { list -> _state.update { it.copy(interfaces = list) } }
                    .onFailure { e -> _state.update { it.copy(error = e.message ?: e.toString()) } }
            }
        }

        fun setAutoconnectCount(count: Int) {
            viewModelScope.launch { saveAutoconnectCount(count) }
        }

        /** Shows only [filter]'s type; choosing the shown type again shows all. */
        fun toggleTypeFilter(filter: DiscoveredInterfaceTypeFilter) =
            _state.update { it.copy(typeFilter = if (it.typeFilter == filter) null else filter) }
    }
