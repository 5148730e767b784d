package network.columba.app.rns.api.model

/** Progress of a message or resource transfer; [isTerminal] once it has finished or failed. */
data class TransferProgressUpdate(
    val transferId: String,
    val messageHash: String?,
    val isTerminal: Boolean,
)
