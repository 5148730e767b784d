package network.columba.app.service

import java.time.Clock
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.PreferredPropagationNodeRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.service.manager.InterfaceTransportObserver

@Singleton
class PropagationNodeManager
    @Inject
    constructor(
        settingsRepository: SettingsRepository,
        contactRepository: ContactRepository,
        announceRepository: AnnounceRepository,
        rnsCore: RnsCore,
        rnsLxmf: RnsLxmf,
        preferredPropagationNodeRepository: PreferredPropagationNodeRepository,
        interfaceTransportObserver: InterfaceTransportObserver,
        applicationScope: CoroutineScope,
        defaultDispatcher: CoroutineDispatcher,
        clock: Clock,
    )
