/*
 * Writes the HTTP map source flag into mutable preferences, replacing any value stored before.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.MutablePreferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

fun MutablePreferences.putMapSourceHttpEnabled(enabled: Boolean) {
    this[PreferencesKeys.MAP_SOURCE_HTTP_ENABLED] = enabled
}
