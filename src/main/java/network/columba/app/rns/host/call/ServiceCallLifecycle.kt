/*
 * Records each call as one history row. The attempt inserts the row, then connect and end update
 * it by callAttemptId, each with its own wall-clock time from System.currentTimeMillis. Every row
 * also carries this run's instanceId from ServiceProcessIdentity, so rows written by different
 * runs of the service can be told apart.
 */
package network.columba.app.rns.host.call

import network.columba.app.data.db.dao.CallHistoryDao
import network.columba.app.data.db.entity.CallHistoryEntity
import network.columba.app.rns.api.call.CallLifecycleRecorder

/** Writes the service's calls to the call history. */
class ServiceCallLifecycle(
    private val callHistoryDao: CallHistoryDao,
    private val processIdentity: ServiceProcessIdentity,
) : CallLifecycleRecorder {
    /**
     * attemptedAt is taken here, when the row is written, not passed in by the caller.
     * peerDisplayName and profileCode may be null and are stored as given.
     */
    override suspend fun onCallAttempted(
        callAttemptId: String,
        localIdentityHash: String,
        remoteIdentityHash: String,
        direction: String,
        peerDisplayName: String?,
        profileCode: Int?,
    ) {
        callHistoryDao.insertCall(
            CallHistoryEntity(
                callAttemptId = callAttemptId,
                localIdentityHash = localIdentityHash,
                remoteIdentityHash = remoteIdentityHash,
                direction = direction,
                peerDisplayNameSnapshot = peerDisplayName,
                codecProfileCode = profileCode,
                attemptedAt = System.currentTimeMillis(),
                serviceInstanceId = processIdentity.instanceId,
            ),
        )
    }

    override suspend fun onCallConnected(callAttemptId: String) {
        callHistoryDao.markConnected(callAttemptId, System.currentTimeMillis())
    }

    /**
     * The outcome string is stored exactly as given, next to the end time read at this moment.
     */
    override suspend fun onCallEnded(
        callAttemptId: String,
        outcome: String,
    ) {
        callHistoryDao.markEnded(callAttemptId, System.currentTimeMillis(), outcome)
    }
}
