package network.columba.app.repository

import androidx.datastore.preferences.core.Preferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

import kotlinx.coroutines.flow.FlowCollector

class DismissedLocationPermissionSheetCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {
    /**
     * Each emitted value must be Preferences or the cast throws; an absent key emits false.
     */
    override suspend fun emit(value: T) =
        collector.emit(
            (value as Preferences)[PreferencesKeys.HAS_DISMISSED_LOCATION_PERMISSION_SHEET]
                ?: false,
        )
}
