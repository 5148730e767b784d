package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.service.InterfaceConfigManager
import network.columba.app.util.CrashReportManager

class OnboardingViewModel
    @Inject
    constructor(
        settingsRepository: SettingsRepository,
        identityRepository: IdentityRepository,
        interfaceRepository: InterfaceRepository,
        interfaceConfigManager: InterfaceConfigManager,
        crashReportManager: CrashReportManager,
    ) : ViewModel()
