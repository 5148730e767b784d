package network.columba.app.service

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore

@Singleton
class AutoAnnounceManager
    @Inject
    constructor(
        settingsRepository: SettingsRepository,
        identityRepository: IdentityRepository,
        rnsCore: RnsCore,
        applicationScope: CoroutineScope,
    )
