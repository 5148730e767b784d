package network.columba.app.rns.api

/** Transport and interface administration of the stack. */
interface RnsTransportAdmin {
    /**
     * A snapshot of the stack's state for display. Key "interfaces" holds a list of maps, one per
     * interface, with its "name" and whether it is "online".
     */
    suspend fun getDebugInfo(): Map<String, Any?>
}
