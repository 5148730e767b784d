package network.columba.app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.columba.app.ui.theme.AppTheme
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.map.MapTileSourceManager
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsBackend
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.service.InterfaceConfigManager
import network.columba.app.service.LocationSharingManager
import network.columba.app.service.PropagationNodeManager
import network.columba.app.service.TelemetryCollectorManager
import network.columba.app.service.UpdateChecker
import network.columba.app.util.CrashReportManager

class SettingsViewModel
    @Inject
    constructor(
        @ApplicationContext context: Context,
        private val settingsRepository: SettingsRepository,
        identityRepository: IdentityRepository,
        rnsBackend: RnsBackend,
        rnsCore: RnsCore,
        rnsLxmf: RnsLxmf,
        rnsTransportAdmin: RnsTransportAdmin,
        rnsTelephony: RnsTelephony,
        interfaceConfigManager: InterfaceConfigManager,
        propagationNodeManager: PropagationNodeManager,
        locationSharingManager: LocationSharingManager,
        interfaceRepository: InterfaceRepository,
        mapTileSourceManager: MapTileSourceManager,
        telemetryCollectorManager: TelemetryCollectorManager,
        contactRepository: ContactRepository,
        updateChecker: UpdateChecker,
        crashReportManager: CrashReportManager,
    ) : ViewModel() {
        /** The applied standard theme. */
        val currentTheme: StateFlow<AppTheme> =
            settingsRepository.themePreferenceFlow.stateIn(viewModelScope, SharingStarted.Eagerly, AppTheme.Vibrant)

        fun applyTheme(theme: AppTheme) {
            viewModelScope.launch { settingsRepository.saveThemePreference(theme) }
        }
    }
