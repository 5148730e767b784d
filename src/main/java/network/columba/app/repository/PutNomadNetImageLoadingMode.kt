/*
 * Saves the NomadNet image loading mode name in lowercase, so names that differ only in case are
 * stored the same.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.MutablePreferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

fun MutablePreferences.putNomadNetImageLoadingMode(modeName: String) {
    this[PreferencesKeys.NOMADNET_IMAGE_LOADING_MODE] = modeName.lowercase()
}
