package network.columba.app.repository

import androidx.datastore.preferences.core.Preferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

import kotlinx.coroutines.flow.FlowCollector

class CrashReportingConsentCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {
    /**
     * An unset key emits false, so consent counts as withheld until stored.
     */
    override suspend fun emit(value: T) =
        collector.emit(
            (value as Preferences)[PreferencesKeys.CRASH_REPORTING_CONSENT]
                ?: false,
        )
}
