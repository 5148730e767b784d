package network.columba.app.repository

import androidx.datastore.preferences.core.Preferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

import kotlinx.coroutines.flow.FlowCollector

class SeenCrashReportingPromptCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {
    /**
     * Non-Preferences values fail the cast; a missing key is reported downstream as false.
     */
    override suspend fun emit(value: T) =
        collector.emit(
            (value as Preferences)[PreferencesKeys.HAS_SEEN_CRASH_REPORTING_PROMPT]
                ?: false,
        )
}
