package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.columba.app.data.database.entity.InterfaceEntity
import network.columba.app.data.db.entity.LocalIdentityEntity
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.service.InterfaceConfigManager
import network.columba.app.util.CrashReportManager

class OnboardingViewModel
    @Inject
    constructor(
        private val settingsRepository: SettingsRepository,
        private val identityRepository: IdentityRepository,
        interfaceRepository: InterfaceRepository,
        interfaceConfigManager: InterfaceConfigManager,
        crashReportManager: CrashReportManager,
    ) : ViewModel() {
        /** The identity that onboarding names; null until the network stack has made it. */
        val activeIdentity: StateFlow<LocalIdentityEntity?> =
            identityRepository.activeIdentity.stateIn(viewModelScope, SharingStarted.Eagerly, null)

        /** The configured interfaces, for the connectivity page. */
        val interfaces: StateFlow<List<InterfaceEntity>> =
            interfaceRepository.allInterfaceEntities.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

        val crashReportingConsent: StateFlow<Boolean> =
            settingsRepository.crashReportingConsentFlow.stateIn(viewModelScope, SharingStarted.Eagerly, false)

        /**
         * Names the active identity [displayName], or the anonymous default when it is blank. The
         * identity may still be in the making: the name waits for it.
         */
        fun saveDisplayName(displayName: String) {
            viewModelScope.launch {
                val identity = identityRepository.activeIdentity.filterNotNull().first()
                identityRepository.renameIdentity(identity.identityHash, displayName.trim().ifEmpty { ANONYMOUS_NAME })
            }
        }

        fun setCrashReportingConsent(consent: Boolean) {
            viewModelScope.launch { settingsRepository.saveCrashReportingConsent(consent) }
        }

        /** Records that onboarding is done, then calls [onDone]; the next start opens the app directly. */
        fun completeOnboarding(onDone: () -> Unit) {
            viewModelScope.launch {
                settingsRepository.markOnboardingCompleted()
                onDone()
            }
        }

        companion object {
            /** The name of an identity that was given none, as the identity bootstrap names it. */
            const val ANONYMOUS_NAME = "Анонимный узел"
        }
    }
