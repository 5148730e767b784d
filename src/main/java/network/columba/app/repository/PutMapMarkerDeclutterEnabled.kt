/*
 * Writes the map marker declutter flag into mutable preferences, replacing any value stored
 * before.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.MutablePreferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

fun MutablePreferences.putMapMarkerDeclutterEnabled(enabled: Boolean) {
    this[PreferencesKeys.MAP_MARKER_DECLUTTER_ENABLED] = enabled
}
