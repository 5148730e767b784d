package network.columba.app.service

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.repository.InterfaceRepository
import network.columba.app.rns.api.RnsBackend
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.service.manager.InterfaceTransportObserver

@Singleton
class InterfaceImportManager
    @Inject
    constructor(
        interfaceRepository: InterfaceRepository,
        rnsBackend: RnsBackend,
        transportAdmin: RnsTransportAdmin,
        interfaceTransportObserver: InterfaceTransportObserver,
        interfaceConfigManager: InterfaceConfigManager,
    )
