package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.repository.InterfaceRepository
import network.columba.app.service.InterfaceImportManager

class InterfaceImportViewModel
    @Inject
    constructor(
        interfaceRepository: InterfaceRepository,
        interfaceImportManager: InterfaceImportManager,
    ) : ViewModel()
