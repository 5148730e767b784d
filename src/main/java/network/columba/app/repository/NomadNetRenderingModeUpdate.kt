/*
 * Acts as a suspend update block run against mutable preferences, storing the given mode name as
 * the NomadNet rendering mode and replacing any earlier value.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.MutablePreferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

internal class NomadNetRenderingModeUpdate(
    private val modeName: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferencesKeys.NOMADNET_RENDERING_MODE] = modeName
    }
}
