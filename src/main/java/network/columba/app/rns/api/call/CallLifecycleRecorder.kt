package network.columba.app.rns.api.call

/** Records the course of voice calls (their history) as the call manager reports it. */
interface CallLifecycleRecorder {
    /** A call attempt began; [direction] is "INCOMING" or "OUTGOING". */
    suspend fun onCallAttempted(
        callAttemptId: String,
        localIdentityHash: String,
        remoteIdentityHash: String,
        direction: String,
        peerDisplayName: String?,
        profileCode: Int?,
    )

    /** The call was answered and its audio runs. */
    suspend fun onCallConnected(callAttemptId: String)

    /** The call attempt ended with [outcome]. */
    suspend fun onCallEnded(
        callAttemptId: String,
        outcome: String,
    )
}
