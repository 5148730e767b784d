/*
 * Reads the onboarding-completed flag from each preferences snapshot and passes it to the wrapped
 * Boolean collector, with false standing in for an absent key.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.Preferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

import kotlinx.coroutines.flow.FlowCollector

class CompletedOnboardingCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(
            value[PreferencesKeys.HAS_COMPLETED_ONBOARDING]
                ?: false,
        )
}
