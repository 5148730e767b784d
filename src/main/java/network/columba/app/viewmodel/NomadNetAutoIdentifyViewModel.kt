package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.repository.SettingsRepository

class NomadNetAutoIdentifyViewModel
    @Inject
    constructor(
        settingsRepository: SettingsRepository,
    ) : ViewModel()
