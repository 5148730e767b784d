/*
 * Offers two separate actions on the network stack. applyInterfaceChanges reads the stored
 * interface rows once, keeps the enabled ones that convert to a config, and hands that list to the
 * transport admin, giving back any exception as a failed Result. restartStack stops the network
 * service and then starts it again.
 */
package network.columba.app.service

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import network.columba.app.data.crypto.IdentityKeyProvider
import network.columba.app.data.db.ColumbaDatabase
import network.columba.app.data.repository.ConversationRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.repository.toInterfaceConfig
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.rns.host.ReticulumService
import network.columba.app.service.manager.InterfaceTransportObserver

/**
 * Made by InterfaceDatabaseModule.provideInterfaceConfigManager, with its arguments in this order.
 */
class InterfaceConfigManager(
    private val context: Context,
    rnsCore: RnsCore,
    private val transportAdmin: RnsTransportAdmin,
    private val interfaceRepository: InterfaceRepository,
    identityRepository: IdentityRepository,
    identityKeyProvider: IdentityKeyProvider,
    conversationRepository: ConversationRepository,
    messageCollector: MessageCollector,
    columbaDatabase: ColumbaDatabase,
    settingsRepository: SettingsRepository,
    autoAnnounceManager: AutoAnnounceManager,
    identityResolutionManager: IdentityResolutionManager,
    propagationNodeManager: PropagationNodeManager,
    interfaceTransportObserver: InterfaceTransportObserver,
    applicationScope: CoroutineScope,
) {
    /** Restarts the stack's interfaces with the enabled stored configs. */
    suspend fun applyInterfaceChanges(): Result<Unit> =
        runCatching {
            // first() takes the current snapshot, not a subscription, and rows whose
            // toInterfaceConfig gives null are dropped. Example: three rows, one disabled and one
            // unconvertible, leave a single config; with none enabled, an empty list is applied.
            val configs = interfaceRepository.allInterfaceEntities.first().filter { it.enabled }.mapNotNull { it.toInterfaceConfig() }
            transportAdmin.applyInterfaces(configs)
        }

    /** Restarts the network service, which starts the stack again on the active identity of the database. */
    fun restartStack() {
        val service = Intent(context, ReticulumService::class.java)
        // Stop comes first so that the start brings the service up again; the other way round, the
        // stop would end the service just started.
        context.stopService(service)
        context.startService(service)
    }
}
