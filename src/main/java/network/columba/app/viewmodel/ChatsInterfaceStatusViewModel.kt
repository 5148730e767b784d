/*
 * Builds the chats screen's per-interface status list by joining stored interface entities with
 * runtime state polled from the transport's debug info. A flow on the IO dispatcher emits null
 * first and then one snapshot per polling cycle. Whenever either source changes, `combine`
 * rebuilds the list. `stateIn` shares it while there are subscribers and starts at null.
 */
package network.columba.app.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withTimeoutOrNull
import network.columba.app.repository.InterfaceRepository
import network.columba.app.rns.api.RnsTransportAdmin

class ChatsInterfaceStatusViewModel
    @Inject
    constructor(
        interfaceRepository: InterfaceRepository,
        private val transportAdmin: RnsTransportAdmin,
    ) : ViewModel() {
        private val snapshots =
            flow {
                // This initial null lets `combine` emit as soon as entities arrive, before the
                // first poll finishes; `online` is then null (unknown) instead of false.
                emit(null)
                while (true) {
                    // A read that takes longer than 4 seconds yields null, so statuses fall back
                    // to unknown. Each cycle lasts the read time plus 5 seconds.
                    emit(withTimeoutOrNull(4_000L) { readSnapshot() })
                    delay(5_000L)
                }
            }.flowOn(Dispatchers.IO)

        val statuses: StateFlow<List<ChatsInterfaceStatus>?> =
            combine(interfaceRepository.allInterfaceEntities, snapshots) { interfaces, runtime ->
                interfaces.map { entity ->
                    val info = runtime?.get(entity.name)
                    // This is null without a snapshot. It is false when the snapshot lacks this
                    // name or its `online` value is not exactly true.
                    val online = runtime?.let { info?.get("online") == true }
                    val isRnode = entity.type == "RNode"
                    // Battery is reported only for an enabled, online RNode. For example, 87.6
                    // becomes 87, and 150 is dropped as null.
                    ChatsInterfaceStatus(
                        id = entity.id,
                        name = entity.name,
                        enabled = entity.enabled,
                        online = online,
                        type = entity.type,
                        batteryPercent =
                            if (entity.enabled && online == true && isRnode) {
                                (info?.get("battery") as? Number)?.toInt()?.takeIf { it in 0..100 }
                            } else {
                                null
                            },
                    )
                }
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

        private suspend fun readSnapshot(): Map<String, Map<*, *>>? =
            try {
                val interfaces = transportAdmin.getDebugInfo()["interfaces"] as? List<*>
                interfaces
                    ?.mapNotNull { entry ->
                        val info = entry as? Map<*, *>
                        // Entries without a string name are skipped. If names repeat, `toMap`
                        // keeps the last entry.
                        val name = info?.get("name") as? String ?: return@mapNotNull null
                        name to info
                    }?.toMap()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the timeout and scope cancellation still stop the
                // poll. Any other exception is logged and turned into a null snapshot.
                throw e
            } catch (e: Exception) {
                Log.w("ChatsInterfaceStatus", "Unable to read interface status", e)
                null
            }
    }
