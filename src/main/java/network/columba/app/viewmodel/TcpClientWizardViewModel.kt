package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.repository.InterfaceRepository
import network.columba.app.service.InterfaceConfigManager

class TcpClientWizardViewModel
    @Inject
    constructor(
        interfaceRepository: InterfaceRepository,
        interfaceConfigManager: InterfaceConfigManager,
    ) : ViewModel()
