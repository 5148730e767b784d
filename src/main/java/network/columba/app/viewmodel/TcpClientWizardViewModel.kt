/*
 * Keeps a TCP client interface form in one state flow, fills it from a stored interface when
 * editing, and stores it through the repository on save. Editing the host or port clears that
 * field's validation. Saving checks both fields and writes the results to state, and only when
 * both pass does it build the config, insert or update it depending on editingId, and then set
 * saved. loadInterface replaces the whole state, so it should run before any edits.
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
import network.columba.app.repository.toInterfaceConfig
import network.columba.app.rns.api.model.InterfaceConfig
import network.columba.app.service.InterfaceConfigManager

/** The TCP client form. A field's validation is null until a save checks it. */
data class TcpClientWizardState(
    val editingId: Long? = null,
    val enabled: Boolean = true,
    val name: String = "TCP Client",
    val host: String = "",
    val port: String = "4242",
    val hostValidation: FieldValidation? = null,
    val portValidation: FieldValidation? = null,
    val saved: Boolean = false,
)

class TcpClientWizardViewModel
    @Inject
    constructor(
        private val interfaceRepository: InterfaceRepository,
        interfaceConfigManager: InterfaceConfigManager,
    ) : ViewModel() {
        private val _state = MutableStateFlow(TcpClientWizardState())
        val state: StateFlow<TcpClientWizardState> = _state.asStateFlow()

        /** Fills the form from the stored TCP client [id]. */
        fun loadInterface(id: Long) {
            viewModelScope.launch {
                // Reads one snapshot of the stored interfaces; an unknown id or an entity that is
                // not a TCP client leaves the form as it is.
                val entity = interfaceRepository.allInterfaceEntities.first().firstOrNull { it.id == id } ?: return@launch
                val config = entity.toInterfaceConfig() as? InterfaceConfig.TCPClient ?: return@launch
                // Replaces the whole state, so both validations return to null and saved to false;
                // the port goes back to text, 4242 becoming "4242".
                _state.value = TcpClientWizardState(id, entity.enabled, config.name, config.targetHost, config.targetPort.toString())
            }
        }

        fun updateName(name: String) = _state.update { it.copy(name = name) }

        fun updateHost(host: String) = _state.update { it.copy(host = host, hostValidation = null) }

        fun updatePort(port: String) = _state.update { it.copy(port = port, portValidation = null) }

        /** Stores the interface when the host is given and the port is 1–65535. */
        fun save() {
            val current = _state.value
            val host = validateHost(current.host)
            val port = validatePort(current.port)
            // The results are written before the check below, so a failed save shows every message
            // at once.
            _state.update { it.copy(hostValidation = host, portValidation = port) }
            if (!host.isValid || !port.isValid) return
            // toInt can't throw here because validatePort already parsed the same trimmed text; a
            // blank name falls back to "TCP Client".
            val config = InterfaceConfig.TCPClient(current.name.trim().ifEmpty { "TCP Client" }, current.host.trim(), current.port.trim().toInt())
            viewModelScope.launch {
                if (current.editingId == null) {
                    interfaceRepository.insertConfig(config)
                } else {
                    // Passes on the enabled flag that loadInterface read, which the form never
                    // changes.
                    interfaceRepository.updateConfig(current.editingId, config, current.enabled)
                }
                _state.update { it.copy(saved = true) }
            }
        }

        private fun validateHost(host: String) =
            if (host.isBlank() || host.trim().any { it.isWhitespace() }) FieldValidation(false, "Enter a host name or address") else FieldValidation(true)

        // toIntOrNull gives null for text or overflow, and null is never in the range; "70000"
        // parses but fails, and "0" fails too.
        private fun validatePort(port: String) =
            if (port.trim().toIntOrNull() in 1..65535) FieldValidation(true) else FieldValidation(false, "Port must be 1–65535")
    }
