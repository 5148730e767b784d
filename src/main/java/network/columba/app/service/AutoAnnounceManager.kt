package network.columba.app.service

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.model.NetworkStatus

/**
 * Announces the active identity every stored interval while auto-announce is on and the stack is
 * ready. The next announce is due an interval after the last stored one (any announce, manual
 * ones included, restarts the wait); with none stored it is due at once.
 */
@Singleton
class AutoAnnounceManager
    @Inject
    constructor(
        private val settingsRepository: SettingsRepository,
        private val identityRepository: IdentityRepository,
        private val rnsCore: RnsCore,
        applicationScope: CoroutineScope,
    ) {
        init {
            applicationScope.launch {
                combine(
                    settingsRepository.autoAnnounceEnabledFlow,
                    settingsRepository.autoAnnounceIntervalHoursFlow,
                    settingsRepository.lastAutoAnnounceTimeFlow,
                    rnsCore.networkStatus,
                ) { enabled, hours, last, status ->
                    if (enabled && status == NetworkStatus.READY) (last ?: 0L) + hours * HOUR_MS else null
                }.collectLatest { due ->
                    if (due == null) return@collectLatest
                    delay((due - System.currentTimeMillis()).coerceAtLeast(0L))
                    announce()
                }
            }
        }

        private suspend fun announce() {
            val name = identityRepository.getActiveIdentitySync()?.displayName ?: return
            rnsCore
                .announce(name)
                .onSuccess { settingsRepository.saveLastAutoAnnounceTime(System.currentTimeMillis()) }
                .onFailure { Log.e(TAG, "Auto-announce failed", it) }
        }

        private companion object {
            const val TAG = "AutoAnnounceManager"
            const val HOUR_MS = 3_600_000L
        }
    }
