/*
 * Reads the crash-reporting consent flag from each preferences snapshot and forwards it to the
 * wrapped Boolean collector, with false standing in for a missing key.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.Preferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

import kotlinx.coroutines.flow.FlowCollector

class CrashReportingConsentCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(
            value[PreferencesKeys.CRASH_REPORTING_CONSENT]
                ?: false,
        )
}
