/*
 * Turns a stream of DataStore preference snapshots into a stream of node hash sets. Each snapshot
 * is read, then normalized by the repository before it goes to the collector.
 */
package network.columba.app.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.repository.SettingsRepository.PreferencesKeys

class NomadNetAutoIdentifyNodesFlow(
    private val flow: Flow<Preferences>,
    private val repository: SettingsRepository,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        flow.collect { prefs ->
            val raw = prefs[PreferencesKeys.NOMADNET_AUTO_IDENTIFY_NODES] ?: emptySet()
            collector.emit(repository.normalizeNomadNetNodeHashes(raw))
        }
    }
}
