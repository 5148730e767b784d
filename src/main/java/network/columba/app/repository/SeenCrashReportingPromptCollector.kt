/*
 * Maps each preferences snapshot to whether the crash-reporting prompt has been seen, and emits
 * that Boolean to the wrapped collector.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.Preferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps no state besides the wrapped collector and emits once per snapshot, passing unchanged
 * values through again.
 */
class SeenCrashReportingPromptCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    /**
     * A missing key is reported downstream as false.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit(
            value[PreferencesKeys.HAS_SEEN_CRASH_REPORTING_PROMPT]
                ?: false,
        )
}
