package network.columba.app.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Repository responsible for managing user settings and preferences.
 */
class SettingsRepository(
    private val context: Context,
) {
    /**
     * Clears the saved NomadNet last node hash and path from preferences.
     */
    suspend fun clearNomadNetLastNodeHash() {
        // Both keys are removed inside one edit transaction, so readers never see a node without
        // its path or the reverse. Removing a key that was never stored does nothing.
        context.dataStore.edit { preferences ->
            preferences.remove(PreferencesKeys.NOMADNET_LAST_NODE)
            preferences.remove(PreferencesKeys.NOMADNET_LAST_PATH)
        }
    }

    /**
     * Setting to allow calls from saved contacts only.
     */
    val allowCallsFromContactsOnly: Flow<Boolean> =
        context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.ALLOW_CALLS_FROM_CONTACTS_ONLY] ?: true // Default to true
        }

    /**
     * Defaults to true until the user stores a value. Like the other flows here, it re-emits
     * whenever any preference changes, including unrelated keys.
     */
    val blockUnknownSenders: Flow<Boolean> =
        context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.BLOCK_UNKNOWN_SENDERS] ?: true
        }

    /**
     * Network settings: Allow HTTP (clearnet) map tile downloads.
     * Default: true (HTTP sources enabled).
     */
    val mapSourceHttpEnabled: Flow<Boolean> =
        context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.MAP_SOURCE_HTTP_ENABLED] ?: true
        }

    /**
     * Network settings: Allow RMSP (Reticulum) map tile downloads.
     * Default: false (RMSP sources disabled).
     */
    val mapSourceRmspEnabled: Flow<Boolean> =
        context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.MAP_SOURCE_RMSP_ENABLED] ?: false
        }

}
