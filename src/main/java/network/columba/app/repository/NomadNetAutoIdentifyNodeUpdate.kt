/*
 * Adds or removes one node hash in the stored auto-identify set when run against mutable
 * preferences, normalizing the stored set through the repository before changing it.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.MutablePreferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

internal class NomadNetAutoIdentifyNodeUpdate(
    private val enabled: Boolean,
    private val normalized: String,
    private val repository: SettingsRepository,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // An absent key counts as an empty set, so the first enable creates the set from scratch.
        val existing =
            preferences[PreferencesKeys.NOMADNET_AUTO_IDENTIFY_NODES]
                ?.let(repository::normalizeNomadNetNodeHashes)
                ?: emptySet()
        // Example: with stored {a, b}, disabling b gives {a}, and enabling a leaves the set
        // unchanged.
        val updated = if (enabled) existing + normalized else existing - normalized
        // An empty set removes the key instead of storing it
        if (updated.isEmpty()) {
            preferences.remove(PreferencesKeys.NOMADNET_AUTO_IDENTIFY_NODES)
        } else {
            preferences[PreferencesKeys.NOMADNET_AUTO_IDENTIFY_NODES] = updated
        }
    }
}
