/*
 * Turns each preferences snapshot into a Boolean telling whether the preferred-nodes import has
 * been offered, and emits it to the wrapped collector.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.Preferences
import network.columba.app.repository.SettingsRepository.PreferencesKeys

import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps no state besides the wrapped collector and emits once per snapshot, including repeats of
 * the same value.
 */
class PreferredNodesImportOfferedCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    /**
     * False is emitted until the key has been written.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit(
            value[PreferencesKeys.PREFERRED_NODES_IMPORT_OFFERED]
                ?: false,
        )
}
