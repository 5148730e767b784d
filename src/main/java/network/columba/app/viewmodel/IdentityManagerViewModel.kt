package network.columba.app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import network.columba.app.data.crypto.IdentityKeyProvider
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.service.InterfaceConfigManager

class IdentityManagerViewModel
    @Inject
    constructor(
        @ApplicationContext context: Context,
        identityRepository: IdentityRepository,
        identityKeyProvider: IdentityKeyProvider,
        rnsCore: RnsCore,
        interfaceConfigManager: InterfaceConfigManager,
    ) : ViewModel()
