/*
 * Shows one stored interface, chosen by the interfaceId navigation argument, with the status the
 * running stack reports for it. The entity flow follows the stored list. A polling loop started in
 * init reads the stack's debug info every two seconds once the entity is known. setEnabled writes
 * the flag and then applies the interface changes.
 */
package network.columba.app.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.columba.app.data.database.entity.InterfaceEntity
import network.columba.app.repository.InterfaceRepository
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.service.InterfaceConfigManager

/** One configured interface ([SavedStateHandle] "interfaceId"): its settings and what the stack reports of it. */
class InterfaceStatsViewModel
    @Inject
    constructor(
        savedStateHandle: SavedStateHandle,
        private val interfaceRepository: InterfaceRepository,
        private val rnsTransportAdmin: RnsTransportAdmin,
        private val interfaceConfigManager: InterfaceConfigManager,
        @ApplicationContext context: Context,
    ) : ViewModel() {
        // A missing or non-numeric argument gives null.
        private val interfaceId: Long? = savedStateHandle.get<String>("interfaceId")?.toLongOrNull()

        // Eagerly keeps the value current without a subscriber, so setEnabled can read it.
        val interfaceEntity: StateFlow<InterfaceEntity?> =
            interfaceRepository.allInterfaceEntities
                .map { all -> all.firstOrNull { it.id == interfaceId } }
                .stateIn(viewModelScope, SharingStarted.Eagerly, null)

        private val _stats = MutableStateFlow<Map<*, *>?>(null)

        /** The stack's entry for this interface in its debug info (online, error, …); null while it reports none. */
        val stats: StateFlow<Map<*, *>?> = _stats.asStateFlow()

        init {
            viewModelScope.launch {
                // The loop starts only after the entity is found and reads its name once, so a
                // later rename is not followed.
                val name = interfaceEntity.filterNotNull().first().name
                while (true) {
                    // A failing call, a missing or non-list interfaces entry, or no entry with
                    // this name each leave null.
                    _stats.value =
                        runCatching { rnsTransportAdmin.getDebugInfo()["interfaces"] as? List<*> }.getOrNull().orEmpty()
                            .filterIsInstance<Map<*, *>>()
                            .firstOrNull { it["name"] == name }
                    // The loop ends only when viewModelScope is cancelled.
                    delay(2_000L)
                }
            }
        }

        /** Turns the interface on or off and applies the change to the running stack. */
        fun setEnabled(enabled: Boolean) {
            val entity = interfaceEntity.value ?: return
            viewModelScope.launch {
                // The write comes before the apply so that the stack starts from the updated flag.
                interfaceRepository.setEnabled(entity, enabled)
                interfaceConfigManager.applyInterfaceChanges()
            }
        }
    }
