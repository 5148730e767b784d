package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.rns.api.model.TransferProgressUpdate

internal class TransferProgressCollector(
    private val viewModel: MessagingViewModel,
) : FlowCollector<TransferProgressUpdate> {
    override suspend fun emit(value: TransferProgressUpdate) {
        // Lowercased, falling back to the transfer ID, so hashes differing only in case share one
        // entry.
        val hash = (value.messageHash ?: value.transferId).lowercase()
        // Drop late non-terminal updates for transfers that are already finalized
        // so a stale "in progress" event can't bring the progress back.
        // Terminal updates always pass and remove the entry.
        if (!value.isTerminal && hash in viewModel.terminalTransferHashes) return
        // Assigns a new map instead of mutating, so observers of the flow see the change.
        viewModel._transferProgress.value =
            if (value.isTerminal) {
                viewModel._transferProgress.value - hash
            } else {
                viewModel._transferProgress.value + (hash to value)
            }
    }
}
