package network.columba.app.service

/** The outcome of a manual sync with the relay (propagation node). */
sealed class SyncResult {
    data class Success(
        val messagesReceived: Int,
    ) : SyncResult()

    object NoRelay : SyncResult()

    object Timeout : SyncResult()

    data class Error(
        val message: String,
    ) : SyncResult()
}
