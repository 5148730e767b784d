package network.columba.app.rns.api.model

/** Sync state with a propagation node: a numeric [state] and its name. */
data class PropagationState(
    val state: Int,
    val stateName: String,
)
