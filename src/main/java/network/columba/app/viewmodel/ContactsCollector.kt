/*
 * Writes each emitted list of enriched contacts into the view model's shared state, replacing the
 * previous list whole and leaving other fields untouched.
 */
package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import network.columba.app.data.model.EnrichedContact

internal class ContactsCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<List<EnrichedContact>> {
    override suspend fun emit(value: List<EnrichedContact>) {
        viewModel._state.update { it.copy(contacts = value) }
    }
}
