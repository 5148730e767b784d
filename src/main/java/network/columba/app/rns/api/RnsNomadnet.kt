package network.columba.app.rns.api

import kotlinx.coroutines.flow.Flow

/** NomadNet page browsing over the stack. */
interface RnsNomadnet {
    /** Progress (0..1) of the page request in flight. */
    val nomadnetProgress: Flow<Float>

    /** Raw status of the page request in flight (path, link, request, transfer). */
    val nomadnetStatus: Flow<String>

    /**
     * Requests [path] from the NomadNet node [nodeHash] (hex); the page's micron markup. When
     * [identify] is true the link identifies this node's identity to the node first.
     */
    suspend fun requestNomadnetPage(
        nodeHash: String,
        path: String,
        identify: Boolean,
    ): Result<String>

    /** Requests the file [path] (an image of a page, say) from the NomadNet node [nodeHash]. */
    suspend fun requestNomadnetFile(
        nodeHash: String,
        path: String,
    ): Result<ByteArray>

    /** The nodes (hex hashes) to which every page request identifies. */
    suspend fun setIdentifyOnConnectNodes(nodes: Set<String>)
}
