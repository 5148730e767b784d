package network.columba.app.viewmodel

import network.columba.app.ui.util.InterfaceCategory

/** Map marker data for a discovered interface. */
data class InterfaceMarker(
    val id: String,
    val name: String,
    val type: String,
    val category: InterfaceCategory,
    val latitude: Double,
    val longitude: Double,
    val height: Double? = null,
    val frequency: Long? = null,
    val bandwidth: Int? = null,
    val spreadingFactor: Int? = null,
    val codingRate: Int? = null,
    val modulation: String? = null,
    val reachableOn: String? = null,
    val port: Int? = null,
    val status: String,
    val lastHeard: Long,
    val hops: Int,
    val firstSeen: Long? = null,
)
