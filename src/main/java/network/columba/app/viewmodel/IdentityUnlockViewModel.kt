package network.columba.app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore

class IdentityUnlockViewModel
    @Inject
    constructor(
        @ApplicationContext context: Context,
        identityRepository: IdentityRepository,
        settingsRepository: SettingsRepository,
        rnsCore: RnsCore,
    ) : ViewModel()
