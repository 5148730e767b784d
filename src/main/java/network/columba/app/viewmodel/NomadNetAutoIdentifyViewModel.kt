/*
 * Exposes the stored set of auto-identify node hashes and lets the screen change one entry. Writes
 * go through the settings repository, and the set shown is whatever its flow emits, starting from
 * an empty set.
 */
package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.columba.app.repository.SettingsRepository

class NomadNetAutoIdentifyViewModel
    @Inject
    constructor(
        private val settingsRepository: SettingsRepository,
    ) : ViewModel() {
        /** The nodes to which the app identifies on connect. */
        val autoIdentifyNodes: StateFlow<Set<String>> =
            settingsRepository.nomadNetAutoIdentifyNodes.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

        // Returns before the setting is stored, since the write runs in viewModelScope;
        // autoIdentifyNodes shows the change only once the repository flow emits it.
        fun setAutoIdentify(
            nodeHash: String,
            enabled: Boolean,
        ) {
            viewModelScope.launch { settingsRepository.setNomadNetAutoIdentifyNode(nodeHash, enabled) }
        }
    }
