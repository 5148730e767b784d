package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.data.repository.BleStatusRepository
import network.columba.app.repository.InterfaceRepository
import network.columba.app.rns.api.RnsBackend
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.service.InterfaceConfigManager
import network.columba.app.service.manager.InterfaceTransportObserver

class InterfaceManagementViewModel
    @Inject
    constructor(
        interfaceRepository: InterfaceRepository,
        interfaceConfigManager: InterfaceConfigManager,
        bleStatusRepository: BleStatusRepository,
        rnsTransportAdmin: RnsTransportAdmin,
        interfaceTransportObserver: InterfaceTransportObserver,
        rnsBackend: RnsBackend,
    ) : ViewModel()
