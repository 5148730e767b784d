package network.columba.app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.service.InterfaceConfigManager

class DebugViewModel
    @Inject
    constructor(
        @ApplicationContext context: Context,
        rnsCore: RnsCore,
        rnsLxmf: RnsLxmf,
        rnsTransportAdmin: RnsTransportAdmin,
        settingsRepository: SettingsRepository,
        identityRepository: IdentityRepository,
        interfaceConfigManager: InterfaceConfigManager,
        interfaceRepository: InterfaceRepository,
        ioDispatcher: CoroutineDispatcher,
    ) : ViewModel()
