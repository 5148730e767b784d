/*
 * Backs a network status screen. A loop started at construction polls the LXMF identity, the
 * destination and the transport's debug map every five seconds and publishes them as state flows,
 * while networkStatus passes straight through from the core. Stopping shuts the core down before
 * stopping the service, then refreshes once. Top-level helpers map an interface's online and error
 * state to dialog and icon choices.
 */
package network.columba.app.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.rns.host.ReticulumService
import network.columba.app.service.InterfaceConfigManager

/**
 * An interface is clickable when it is offline or has an error, so an online interface that
 * carries an error is clickable even though its icon stays a check.
 */
fun InterfaceInfo.isClickable(): Boolean = !online || error != null

fun InterfaceInfo.getDialogTitle(): String =
    when {
        error != null -> "Interface Failed"
        else -> "Interface Offline"
    }

/**
 * Online is checked first. Online=true with error "x" gives CHECK_CIRCLE, online=false with error
 * "x" gives ERROR, and online=false with no error gives WARNING.
 */
fun InterfaceInfo.getIconType(): InterfaceIconType =
    when {
        online -> InterfaceIconType.CHECK_CIRCLE
        error != null -> InterfaceIconType.ERROR
        else -> InterfaceIconType.WARNING
    }

/** One interface of the running stack as the network status shows it. */
data class InterfaceInfo(
    val name: String,
    val online: Boolean,
    val error: String? = null,
)

enum class InterfaceIconType { CHECK_CIRCLE, ERROR, WARNING }

/** The network status: the running identity, the stack's debug info, and stopping/restarting the service. */
class DebugViewModel
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        private val rnsCore: RnsCore,
        private val rnsLxmf: RnsLxmf,
        private val rnsTransportAdmin: RnsTransportAdmin,
        settingsRepository: SettingsRepository,
        identityRepository: IdentityRepository,
        interfaceConfigManager: InterfaceConfigManager,
        private val interfaceRepository: InterfaceRepository,
        private val ioDispatcher: CoroutineDispatcher,
    ) : ViewModel() {
        private val _debugInfo = MutableStateFlow(DebugInfo())
        val debugInfo: StateFlow<DebugInfo> = _debugInfo.asStateFlow()

        private val _identityHash = MutableStateFlow<String?>(null)
        val identityHash: StateFlow<String?> = _identityHash.asStateFlow()

        private val _destinationHash = MutableStateFlow<String?>(null)
        val destinationHash: StateFlow<String?> = _destinationHash.asStateFlow()

        val networkStatus: StateFlow<NetworkStatus> = rnsCore.networkStatus

        // The loop runs until viewModelScope is cancelled when the ViewModel is cleared. Each pass
        // refreshes and then waits five seconds, so the first refresh happens right away.
        init {
            viewModelScope.launch(ioDispatcher) {
                while (true) {
                    refresh()
                    delay(5_000L)
                }
            }
        }

        private suspend fun refresh() {
            // A failed lookup or a missing identity leaves the hash null rather than failing the
            // refresh.
            _identityHash.value = rnsLxmf.getLxmfIdentity().getOrNull()?.hash?.toHexString()
            _destinationHash.value = rnsLxmf.getLxmfDestination().getOrNull()?.hash?.toHexString()
            val status = rnsCore.networkStatus.value
            _debugInfo.value =
                runCatching {
                    val debug = rnsTransportAdmin.getDebugInfo()
                    val interfaces =
                        (debug["interfaces"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map {
                            InterfaceInfo(it["name"].toString(), it["online"] == true, it["error"] as? String)
                        }
                    DebugInfo(
                        isLoading = false,
                        initialized = status == NetworkStatus.READY,
                        reticulumAvailable = status == NetworkStatus.READY,
                        storagePath = debug["storage_path"] as? String ?: "",
                        interfaceCount = interfaces.size,
                        interfaces = interfaces,
                        transportEnabled = debug["transport_enabled"] == true,
                        error = (status as? NetworkStatus.ERROR)?.message,
                        failedInterfaceCount = interfaces.count { it.error != null },
                    )
                }.getOrElse { DebugInfo(isLoading = false, error = it.message) }
        }

        /** Stops the network stack and its service; the status then reads shut down. */
        fun shutdownService() {
            viewModelScope.launch(ioDispatcher) {
                // The core is shut down before the service stops, and the trailing refresh
                // publishes the new status without waiting for the next poll.
                rnsCore.shutdown()
                context.stopService(Intent(context, ReticulumService::class.java))
                refresh()
            }
        }

        /** Starts the network service again, which starts the stack with the active identity. */
        fun restartService() {
            context.startService(Intent(context, ReticulumService::class.java))
        }

        /** The database id of the configured interface named [name], if there is one. */
        suspend fun findInterfaceIdByName(name: String): Long? =
            interfaceRepository.allInterfaceEntities.first().firstOrNull { it.name == name }?.id
    }
