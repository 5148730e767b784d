/*
 * Reads and clears the active identity's call history. Removal never deletes rows through
 * CallHistoryDao: clearCallHistory and deleteCall hand CallHistoryDeletionDao the current time as
 * a deletion mark instead. The history flow follows the active identity through flatMapLatest and
 * is an empty list while none is active.
 */
package network.columba.app.data.repository

import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import network.columba.app.data.db.entity.CallHistoryEntity
import javax.inject.Singleton
import network.columba.app.data.db.dao.CallHistoryDao
import network.columba.app.data.db.dao.CallHistoryDeletionDao
import network.columba.app.data.db.dao.LocalIdentityDao
import network.columba.app.data.db.dao.PeerIconDao

@Singleton
class CallHistoryRepository
    @Inject
    constructor(
        private val callHistoryDao: CallHistoryDao,
        private val callHistoryDeletionDao: CallHistoryDeletionDao,
        private val localIdentityDao: LocalIdentityDao,
        private val peerIconDao: PeerIconDao,
    ) {
        /** The active identity's calls that were not cleared, newest first. */
        @OptIn(ExperimentalCoroutinesApi::class)
        fun getCallHistory(): Flow<List<CallHistoryEntity>> =
            localIdentityDao.getActiveIdentity().flatMapLatest { identity ->
                identity?.let { callHistoryDao.observeCallHistory(it.identityHash) } ?: flowOf(emptyList())
            }

        /** Clears the active identity's call history. */
        suspend fun clearCallHistory() {
            // With no active identity nothing is marked.
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return
            callHistoryDeletionDao.markAllDeleted(identityHash, System.currentTimeMillis())
        }

        /** One call of the history; null when there is none. */
        fun getCall(callAttemptId: String): Flow<CallHistoryEntity?> = callHistoryDao.observeCall(callAttemptId)

        /** Removes one call from the history. */
        suspend fun deleteCall(callAttemptId: String) {
            // Keyed by callAttemptId alone, not by the active identity, unlike clearCallHistory.
            callHistoryDeletionDao.markDeleted(callAttemptId, System.currentTimeMillis())
        }
    }
