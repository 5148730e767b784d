package network.columba.app.rns.api.model

/** What a backend can do, so the app can choose how to apply changes. */
data class BackendCapabilities(
    val interfaces: InterfaceCapabilities,
)

/** Interface handling of a backend; with [liveDiscoveryManagement] discovery changes apply without a restart. */
data class InterfaceCapabilities(
    val liveDiscoveryManagement: Boolean,
)
