/*
 * Turns the BLE status repository's connection states into UI states for the connections screen.
 * The repository's flow is collected from creation on. refresh and disconnect each push a one-off
 * snapshot as well. All three paths write through show, so the last value written wins.
 */
package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import network.columba.app.data.model.BleConnectionsState
import network.columba.app.data.repository.BleStatusRepository

class BleConnectionsViewModel
    @Inject
    constructor(
        private val bleStatusRepository: BleStatusRepository,
    ) : ViewModel() {
        // The screen shows Loading until the first state arrives.
        private val _uiState = MutableStateFlow<BleConnectionsUiState>(BleConnectionsUiState.Loading)
        val uiState: StateFlow<BleConnectionsUiState> = _uiState.asStateFlow()

        init {
            // The collection runs until viewModelScope is cancelled when the view model is
            // cleared.
            viewModelScope.launch { bleStatusRepository.connectionsState().collect { show(it) } }
        }

        fun refresh() {
            viewModelScope.launch { show(bleStatusRepository.currentState()) }
        }

        fun disconnect(address: String) {
            viewModelScope.launch {
                bleStatusRepository.disconnect(address)
                // The snapshot is read after the disconnect finishes, so the list updates even if
                // the flow has not emitted yet.
                show(bleStatusRepository.currentState())
            }
        }

        // For example, three connections of which two are central give total 3, central 2 and
        // peripheral 1.
        private fun show(state: BleConnectionsState) {
            _uiState.value =
                when (state) {
                    BleConnectionsState.Loading -> BleConnectionsUiState.Loading
                    BleConnectionsState.BluetoothDisabled -> BleConnectionsUiState.BluetoothDisabled
                    is BleConnectionsState.Error -> BleConnectionsUiState.Error(state.message)
                    is BleConnectionsState.Success ->
                        BleConnectionsUiState.Success(
                            connections = state.connections,
                            totalConnections = state.connections.size,
                            centralConnections = state.connections.count { it.isCentral },
                            peripheralConnections = state.connections.count { !it.isCentral },
                        )
                }
        }
    }
