/*
 * Acts as a suspend update block run against mutable preferences, writing the given flag as the
 * map source HTTP setting and overwriting any earlier value.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.MutablePreferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

internal class HttpEnabledForDownloadUpdate(
    private val enabled: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferencesKeys.MAP_SOURCE_HTTP_ENABLED] = enabled
    }
}
