/*
 * Stores announces heard on the network in AnnounceDao and hands them out as Announce values. The
 * suspend calls read them once, and the flows and paged flows follow the DAO's queries.
 * saveAnnounce derives the columns that rows are queried by: the node type comes from the aspect
 * through nodeTypeOf, and the interface kind comes from the interface name through
 * InterfaceType.fromName. Both are kept as enum names. Every read goes back through toAnnounce,
 * which parses those names with valueOf.
 */
package network.columba.app.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import network.columba.app.data.db.dao.AnnounceDao
import network.columba.app.data.db.entity.AnnounceEntity
import network.columba.app.data.model.InterfaceType
import network.columba.app.rns.api.model.NodeType

@Singleton
class AnnounceRepository
    @Inject
    constructor(
        private val announceDao: AnnounceDao,
    ) {
        /** Announces of [nodeTypes], newest first, a page at a time. */
        fun getAnnouncesPaged(nodeTypes: Set<NodeType>): Flow<PagingData<Announce>> =
            Pager(PagingConfig(pageSize = PAGE_SIZE)) { announceDao.getAnnouncesByTypesPaged(nodeTypes.map { it.name }) }
                .flow
                .map { page -> page.map { it.toAnnounce() } }

        // Maps each value the DAO flow emits; it is null while no announce for destinationHash is
        // stored.
        fun getAnnounceFlow(destinationHash: String): Flow<Announce?> =
            announceDao.getAnnounceFlow(destinationHash).map { it?.toAnnounce() }

        /** The other announced destinations of the identity [identityHash]. */
        suspend fun getAnnouncesForIdentity(identityHash: String): List<Announce> =
            announceDao.getAnnouncesForIdentity(identityHash).map { it.toAnnounce() }

        /**
         * Stores an announce heard from [destinationHash]. A repeated announce replaces the earlier
         * one but keeps its favourite mark.
         */
        suspend fun saveAnnounce(
            destinationHash: String,
            peerName: String,
            publicKey: ByteArray,
            appData: ByteArray?,
            hops: Int,
            timestamp: Long,
            aspect: String,
            receivingInterface: String?,
            identityHash: String,
        ) {
            // Read before the write only to carry over isFavorite and favoritedTimestamp; with no
            // earlier row the announce is stored unstarred and with no favourite time.
            val existing = announceDao.getAnnounce(destinationHash)
            // Example: aspect "lxmf.propagation" is stored as nodeType "PROPAGATION_NODE", and
            // interface "TCPInterface[Testnet/host:4242]" lowercases to a name starting with
            // "tcp", stored as "TCP_CLIENT"; a null interface leaves receivingInterfaceType null.
            announceDao.upsertAnnounce(
                AnnounceEntity(
                    destinationHash = destinationHash,
                    peerName = peerName,
                    publicKey = publicKey,
                    appData = appData,
                    hops = hops,
                    lastSeenTimestamp = timestamp,
                    nodeType = nodeTypeOf(aspect).name,
                    receivingInterface = receivingInterface,
                    receivingInterfaceType = receivingInterface?.let { InterfaceType.fromName(it).name },
                    aspect = aspect,
                    isFavorite = existing?.isFavorite ?: false,
                    favoritedTimestamp = existing?.favoritedTimestamp,
                    computedIdentityHash = identityHash,
                ),
            )
        }

        suspend fun deleteAnnounce(destinationHash: String) = announceDao.deleteAnnounce(destinationHash)

        /** Deletes every announce except those of saved contacts. */
        suspend fun deleteAllAnnounces() = announceDao.deleteAllAnnouncesExceptContacts()

        // Relays (propagation nodes)
        suspend fun getAnnounce(destinationHash: String): Announce? = announceDao.getAnnounce(destinationHash)?.toAnnounce()

        /** The announced relays, nearest first. */
        suspend fun getNearestPropagationNodes(limit: Int): List<Announce> =
            announceDao.getNearestByType(NodeType.PROPAGATION_NODE.name, limit).map { it.toAnnounce() }

        /** The relays the user starred, last starred first. */
        suspend fun getFavoritePropagationNodes(): List<Announce> =
            announceDao.getFavoritesByType(NodeType.PROPAGATION_NODE.name).map { it.toAnnounce() }

        // valueOf throws IllegalArgumentException for a stored name that is not a constant of the
        // enum. recentInterfaceTypes holds at most the one stored interface kind and is empty when
        // none was stored; appData and the favourite fields are not carried into Announce.
        private fun AnnounceEntity.toAnnounce() =
            Announce(
                destinationHash = destinationHash,
                peerName = peerName,
                publicKey = publicKey,
                hops = hops,
                lastSeenTimestamp = lastSeenTimestamp,
                nodeType = NodeType.valueOf(nodeType),
                receivingInterface = receivingInterface,
                aspect = aspect,
                computedIdentityHash = computedIdentityHash,
                recentInterfaceTypes = setOfNotNull(receivingInterfaceType?.let { InterfaceType.valueOf(it) }),
            )

        // Aspects are compared as whole strings of app name and aspects, exactly as they are
        // announced.
        companion object {
            // No branch of nodeTypeOf names this aspect, so delivery destinations fall to PEER
            // like any unknown aspect.
            const val ASPECT_DELIVERY = "lxmf.delivery"
            const val ASPECT_PROPAGATION = "lxmf.propagation"
            const val ASPECT_NOMADNET = "nomadnetwork.node"
            // Also the value that Announce.isAudio compares the stored aspect with.
            const val ASPECT_TELEPHONY = "lxst.telephony"
            // Rows per page loaded by getAnnouncesPaged.
            private const val PAGE_SIZE = 30

            /** Messenger and voice destinations are peers; NomadNet sites are nodes. */
            fun nodeTypeOf(aspect: String): NodeType =
                when (aspect) {
                    ASPECT_PROPAGATION -> NodeType.PROPAGATION_NODE
                    ASPECT_NOMADNET -> NodeType.NODE
                    else -> NodeType.PEER
                }
        }
    }
