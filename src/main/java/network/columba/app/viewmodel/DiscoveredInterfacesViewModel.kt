package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsBackend
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.service.InterfaceConfigManager

class DiscoveredInterfacesViewModel
    @Inject
    constructor(
        rnsTransportAdmin: RnsTransportAdmin,
        settingsRepository: SettingsRepository,
        interfaceRepository: InterfaceRepository,
        rnsBackend: RnsBackend,
        interfaceConfigManager: InterfaceConfigManager,
    ) : ViewModel()
