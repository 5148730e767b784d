/*
 * Adapts a preferences collector into a Boolean one by forwarding, for each snapshot, whether the
 * location permission sheet was dismissed.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.Preferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each upstream snapshot produces exactly one downstream emission, and repeated values are not
 * filtered.
 */
class DismissedLocationPermissionSheetCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    /**
     * An absent key emits false.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit(
            value[PreferencesKeys.HAS_DISMISSED_LOCATION_PERMISSION_SHEET]
                ?: false,
        )
}
