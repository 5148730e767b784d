package network.columba.app.viewmodel

/** Where a tap on a call-history entry leads. */
sealed class CallHistoryNavigation {
    data class Details(
        val callAttemptId: String,
    ) : CallHistoryNavigation()

    /** Back into the call that is still going on. */
    data class ActiveCall(
        val callAttemptId: String,
        val localIdentityHash: String,
        val remoteIdentityHash: String,
        val profileCode: Int,
    ) : CallHistoryNavigation()
}
