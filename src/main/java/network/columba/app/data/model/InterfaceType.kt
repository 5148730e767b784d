package network.columba.app.data.model

/** Kind of interface an announce was received on. */
enum class InterfaceType {
    AUTO_INTERFACE,
    TCP_CLIENT,
    ANDROID_BLE,
    RNODE,
    UNKNOWN,
    ;

    companion object {
        /** The kind of the stack's interface named [name] (e.g. "TCPInterface[Testnet/host:4242]"). */
        fun fromName(name: String?): InterfaceType {
            val lower = name?.lowercase() ?: return UNKNOWN
            return when {
                lower.startsWith("autointerface") -> AUTO_INTERFACE
                lower.startsWith("tcp") -> TCP_CLIENT
                lower.startsWith("rnode") -> RNODE
                "ble" in lower -> ANDROID_BLE
                else -> UNKNOWN
            }
        }
    }
}
