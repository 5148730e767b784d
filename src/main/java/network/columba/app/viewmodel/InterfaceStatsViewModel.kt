package network.columba.app.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import network.columba.app.repository.InterfaceRepository
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.service.InterfaceConfigManager

class InterfaceStatsViewModel
    @Inject
    constructor(
        savedStateHandle: SavedStateHandle,
        interfaceRepository: InterfaceRepository,
        rnsTransportAdmin: RnsTransportAdmin,
        interfaceConfigManager: InterfaceConfigManager,
        @ApplicationContext context: Context,
    ) : ViewModel()
