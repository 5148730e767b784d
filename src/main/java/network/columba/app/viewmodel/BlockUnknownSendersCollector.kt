/*
 * Copies each collected Boolean into the view model state's blockUnknownSenders field through
 * update, leaving every other field unchanged.
 */
package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class BlockUnknownSendersCollector(
    private val viewModel: SettingsViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._state.update {
            it.copy(blockUnknownSenders = value)
        }
    }
}
