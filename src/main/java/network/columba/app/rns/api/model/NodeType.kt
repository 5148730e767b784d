package network.columba.app.rns.api.model

/** Kind of node an announce comes from. */
enum class NodeType {
    NODE,
    PEER,
    PROPAGATION_NODE,
}
