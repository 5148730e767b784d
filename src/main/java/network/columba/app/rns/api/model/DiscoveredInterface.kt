package network.columba.app.rns.api.model

/** An interface that another node announced for discovery. */
data class DiscoveredInterface(
    val name: String,
    val type: String,
) {
    fun isTcpInterface(): Boolean = type.contains("TCP", ignoreCase = true)

    fun isRadioInterface(): Boolean = type.contains("RNode", ignoreCase = true)
}
