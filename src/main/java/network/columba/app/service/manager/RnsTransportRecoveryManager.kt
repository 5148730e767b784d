/*
 * A singleton that Hilt builds from the RNS core, transport admin and backend, the interface
 * repository, two configuration managers, the transport observer and an application coroutine
 * scope. As shown, it declares no members.
 */
package network.columba.app.service.manager

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import network.columba.app.repository.InterfaceRepository
import network.columba.app.rns.api.RnsBackend
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.service.InterfaceConfigManager
import network.columba.app.startup.ConfigApplyFlagManager

@Singleton
class RnsTransportRecoveryManager
    /**
     * None of these parameters is marked val, so none of them is kept as a property.
     */
    @Inject
    constructor(
        rnsCore: RnsCore,
        transportAdmin: RnsTransportAdmin,
        rnsBackend: RnsBackend,
        interfaceRepository: InterfaceRepository,
        interfaceConfigManager: InterfaceConfigManager,
        configApplyFlagManager: ConfigApplyFlagManager,
        interfaceTransportObserver: InterfaceTransportObserver,
        applicationScope: CoroutineScope,
    )
