/*
 * Reports the transport type of the device's active network by asking the system
 * ConnectivityManager for that network's capabilities. Wi-Fi is tested before cellular, so a
 * network that reports both transports gives "WIFI". A missing service, no active network or any
 * other transport gives null.
 */
package network.columba.app.service.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.repository.InterfaceRepository
import network.columba.app.rns.api.RnsTransportAdmin

/**
 * Hilt keeps one instance for the whole application, and that instance reads the live network
 * state on every call instead of caching it.
 */
@Singleton
class InterfaceTransportObserver
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        interfaceRepository: InterfaceRepository,
        transportAdmin: RnsTransportAdmin,
    ) {
        /** The transport of the active network ("WIFI" or "CELLULAR"), or null with none or another. */
        fun currentTransport(): String? {
            // Each step can yield null, because the service lookup, the active network and its
            // capabilities may all be absent, and each one ends the call early with null.
            val connectivity = context.getSystemService(ConnectivityManager::class.java) ?: return null
            val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return null
            return when {
                // The order of these branches decides the result when both transports are present.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
                else -> null
            }
        }
    }
