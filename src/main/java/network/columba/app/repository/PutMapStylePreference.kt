/*
 * Stores a map style preference in mutable preferences.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.MutablePreferences
import network.columba.app.data.model.MapStylePreference
import network.columba.app.repository.SettingsRepository.PreferencesKeys

fun MutablePreferences.putMapStylePreference(preference: MapStylePreference) {
    // Only the name string is stored, so reading it back must map that string to a preference
    // again.
    this[PreferencesKeys.MAP_STYLE_PREFERENCE] = preference.name
}
