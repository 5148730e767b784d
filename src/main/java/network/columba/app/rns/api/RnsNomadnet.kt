package network.columba.app.rns.api

/** NomadNet page browsing over the stack. */
interface RnsNomadnet {
    /** The node hashes (hex) that this node identifies itself to when it links to them. */
    suspend fun setIdentifyOnConnectNodes(nodes: Set<String>)
}
