package network.columba.app.service

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import network.columba.app.data.crypto.IdentityKeyProvider
import network.columba.app.data.db.ColumbaDatabase
import network.columba.app.data.repository.ConversationRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.service.manager.InterfaceTransportObserver

/**
 * Made by InterfaceDatabaseModule.provideInterfaceConfigManager, with its arguments in this order.
 */
class InterfaceConfigManager(
    context: Context,
    rnsCore: RnsCore,
    transportAdmin: RnsTransportAdmin,
    interfaceRepository: InterfaceRepository,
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
)
