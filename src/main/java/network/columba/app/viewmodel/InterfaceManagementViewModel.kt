package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.columba.app.data.database.entity.InterfaceEntity
import network.columba.app.data.repository.BleStatusRepository
import network.columba.app.repository.InterfaceRepository
import network.columba.app.rns.api.RnsBackend
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.service.InterfaceConfigManager
import network.columba.app.service.manager.InterfaceTransportObserver

/** The interface list's state: unapplied changes, a running apply and its failure. */
data class InterfaceManagementState(
    val hasPendingChanges: Boolean = false,
    val isApplying: Boolean = false,
    val applyError: String? = null,
)

class InterfaceManagementViewModel
    @Inject
    constructor(
        private val interfaceRepository: InterfaceRepository,
        private val interfaceConfigManager: InterfaceConfigManager,
        bleStatusRepository: BleStatusRepository,
        rnsTransportAdmin: RnsTransportAdmin,
        interfaceTransportObserver: InterfaceTransportObserver,
        rnsBackend: RnsBackend,
    ) : ViewModel() {
        /** The stored interfaces; null until they are read. */
        val interfaces: StateFlow<List<InterfaceEntity>?> =
            interfaceRepository.allInterfaceEntities.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), null)

        private val _state = MutableStateFlow(InterfaceManagementState())
        val state: StateFlow<InterfaceManagementState> = _state.asStateFlow()

        init {
            // Any write to the stored interfaces (here, in a wizard or by the import) waits for an apply.
            viewModelScope.launch { interfaceRepository.allInterfaceEntities.drop(1).collect { markPendingChanges() } }
        }

        /** Notes a change made elsewhere (a wizard or the import) that the stack has not applied yet. */
        fun markPendingChanges() {
            _state.update { it.copy(hasPendingChanges = true) }
        }

        fun toggleInterface(
            entity: InterfaceEntity,
            enabled: Boolean,
        ) {
            viewModelScope.launch { interfaceRepository.setEnabled(entity, enabled) }
            markPendingChanges()
        }

        fun deleteInterface(id: Long) {
            viewModelScope.launch { interfaceRepository.deleteInterface(id) }
            markPendingChanges()
        }

        /** Restarts the stack's interfaces with the enabled stored configs. */
        fun applyChanges() {
            _state.update { it.copy(isApplying = true, applyError = null) }
            viewModelScope.launch {
                val result = interfaceConfigManager.applyInterfaceChanges()
                _state.update {
                    it.copy(
                        isApplying = false,
                        hasPendingChanges = result.isFailure,
                        applyError = result.exceptionOrNull()?.let { e -> e.message ?: e.toString() },
                    )
                }
            }
        }

        fun dismissApplyError() {
            _state.update { it.copy(applyError = null) }
        }
    }
