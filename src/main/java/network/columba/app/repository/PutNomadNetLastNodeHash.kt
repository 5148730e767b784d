/*
 * Records the last visited node hash and view path, but only while the supplied check reports
 * active.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.MutablePreferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

fun MutablePreferences.putNomadNetLastNodeHash(
    whileActive: () -> Boolean,
    nodeHash: String,
    viewPath: String,
) {
    // When inactive, neither key is written, so hash and path never get out of step.
    if (!whileActive()) return
    this[PreferencesKeys.NOMADNET_LAST_NODE] = nodeHash
    this[PreferencesKeys.NOMADNET_LAST_PATH] = viewPath
}
