/*
 * Sorts a discovered interface into one of four filter groups, each carrying a display label.
 */
package network.columba.app.viewmodel

import network.columba.app.rns.api.model.DiscoveredInterface

enum class DiscoveredInterfaceTypeFilter(
    val label: String,
) {
    TCP("TCP"),
    RADIO("Радио"),
    I2P("I2P"),
    OTHER("Другой"),
    ;

    companion object {
        /**
         * The first matching check wins: TCP before radio before I2P. I2P is a case-insensitive
         * substring match on the type, and anything unmatched is OTHER.
         */
        fun classify(iface: DiscoveredInterface): DiscoveredInterfaceTypeFilter =
            when {
                iface.isTcpInterface() -> TCP
                iface.isRadioInterface() -> RADIO
                iface.type.contains("I2P", ignoreCase = true) -> I2P
                else -> OTHER
            }
    }
}
