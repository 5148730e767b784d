/*
 * Saves the set of node hashes used for automatic identification.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.MutablePreferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

fun MutablePreferences.putNomadNetAutoIdentifyNodes(normalized: Set<String>) {
    // An empty set removes the key instead of storing it, and the reading flow treats the missing
    // key as an empty set anyway.
    if (normalized.isEmpty()) {
        remove(PreferencesKeys.NOMADNET_AUTO_IDENTIFY_NODES)
    } else {
        this[PreferencesKeys.NOMADNET_AUTO_IDENTIFY_NODES] = normalized
    }
}
