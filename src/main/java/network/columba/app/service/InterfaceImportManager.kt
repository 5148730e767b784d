/*
 * Saves a batch of imported interface configs into the interface repository, one insert per config
 * in list order; nothing reaches the running stack here.
 */
package network.columba.app.service

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.repository.InterfaceRepository
import network.columba.app.rns.api.RnsBackend
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.rns.api.model.InterfaceConfig
import network.columba.app.service.manager.InterfaceTransportObserver

@Singleton
class InterfaceImportManager
    @Inject
    constructor(
        private val interfaceRepository: InterfaceRepository,
        rnsBackend: RnsBackend,
        transportAdmin: RnsTransportAdmin,
        interfaceTransportObserver: InterfaceTransportObserver,
        interfaceConfigManager: InterfaceConfigManager,
    ) {
        /** Stores [configs] as enabled interfaces; they run after the next apply. Gives how many were added. */
        suspend fun importInterfaces(configs: List<InterfaceConfig>): Int {
            // An insert that throws ends the loop, and the configs inserted before it stay stored.
            configs.forEach { interfaceRepository.insertConfig(it) }
            // Counts the list given, so an empty list gives 0.
            return configs.size
        }
    }
