/*
 * Passes each incoming reaction string to MessagingViewModel.handleIncomingReaction; any exception
 * is logged and swallowed, so later reactions are still handled.
 */
package network.columba.app.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

internal class ReactionCollector(
    private val viewModel: MessagingViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        try {
            viewModel.handleIncomingReaction(value)
        } catch (e: Exception) {
            Log.e("MessagingViewModel", "Error handling incoming reaction", e)
        }
    }
}
