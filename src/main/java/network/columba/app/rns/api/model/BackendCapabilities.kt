package network.columba.app.rns.api.model

/** What a running stack can do. */
data class BackendCapabilities(
    val interfaces: InterfaceCapabilities,
)

/** [liveDiscoveryManagement]: the stack changes its discovery settings without a restart. */
data class InterfaceCapabilities(
    val liveDiscoveryManagement: Boolean,
)
