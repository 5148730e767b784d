package network.columba.app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import network.columba.app.repository.InterfaceRepository
import network.columba.app.service.InterfaceConfigManager

class RNodeWizardViewModel
    @Inject
    constructor(
        @ApplicationContext context: Context,
        interfaceRepository: InterfaceRepository,
        interfaceConfigManager: InterfaceConfigManager,
    ) : ViewModel()
