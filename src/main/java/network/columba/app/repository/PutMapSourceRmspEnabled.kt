/*
 * Writes the RMSP map source flag into mutable preferences, replacing any value stored before.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.MutablePreferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

fun MutablePreferences.putMapSourceRmspEnabled(enabled: Boolean) {
    this[PreferencesKeys.MAP_SOURCE_RMSP_ENABLED] = enabled
}
