package network.columba.app.repository

import androidx.datastore.preferences.core.Preferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

import kotlinx.coroutines.flow.FlowCollector

class PreferredNodesImportOfferedCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {
    /**
     * Casts each value to Preferences; false is emitted until the key has been written.
     */
    override suspend fun emit(value: T) =
        collector.emit(
            (value as Preferences)[PreferencesKeys.PREFERRED_NODES_IMPORT_OFFERED]
                ?: false,
        )
}
