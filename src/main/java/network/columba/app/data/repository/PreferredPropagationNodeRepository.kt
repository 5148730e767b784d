package network.columba.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.db.dao.PreferredPropagationNodeDao
import network.columba.app.data.db.entity.PreferredPropagationNodeEntity

/** The user's ordered list of relays (propagation nodes). */
@Singleton
class PreferredPropagationNodeRepository
    @Inject
    constructor(
        private val preferredPropagationNodeDao: PreferredPropagationNodeDao,
    ) {
        fun getPreferredNodes(): Flow<List<PreferredPropagationNodeEntity>> = preferredPropagationNodeDao.getAll()

        suspend fun getPreferredNodesSync(): List<PreferredPropagationNodeEntity> = preferredPropagationNodeDao.getAllSync()

        /** Adds a relay at the end of the list, usable on any network; one already listed stays as it is. */
        suspend fun add(
            destinationHash: String,
            displayName: String?,
            publicKey: String? = null,
        ) {
            val last = getPreferredNodesSync().maxOfOrNull { it.priority } ?: -1
            preferredPropagationNodeDao.insert(
                PreferredPropagationNodeEntity(
                    destinationHash = destinationHash,
                    priority = last + 1,
                    networkRestriction = RESTRICTION_ANY,
                    displayName = displayName,
                    publicKey = publicKey,
                ),
            )
        }

        /** Stores [orderedHashes] as the new order, first first. */
        suspend fun reorder(orderedHashes: List<String>) {
            orderedHashes.forEachIndexed { index, hash -> preferredPropagationNodeDao.setPriority(hash, index) }
        }

        suspend fun setRestriction(
            destinationHash: String,
            restriction: String,
        ) = preferredPropagationNodeDao.setRestriction(destinationHash, restriction)

        suspend fun remove(destinationHash: String) = preferredPropagationNodeDao.delete(destinationHash)

        /** Keeps the last sync failure with the relay; null values clear it. */
        suspend fun setFailure(
            destinationHash: String,
            code: Int?,
            explanation: String?,
            at: Long?,
        ) = preferredPropagationNodeDao.setFailure(destinationHash, code, explanation, at)

        companion object {
            const val RESTRICTION_ANY = "ANY"
            const val RESTRICTION_WIFI = "WIFI"
            const val RESTRICTION_CELLULAR = "CELLULAR"

            /** Whether a relay restricted to [restriction] may be used while on [transport]. */
            fun allows(
                restriction: String,
                transport: String?,
            ): Boolean = restriction == RESTRICTION_ANY || restriction == transport
        }
    }
