/*
 * An injectable singleton that Hilt builds from the interface, identity and settings repositories
 * and the transport observer. It keeps none of them as a property, because none is marked val.
 */
package network.columba.app.startup

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.service.manager.InterfaceTransportObserver

@Singleton
class StartupConfigLoader
    @Inject
    constructor(
        interfaceRepository: InterfaceRepository,
        identityRepository: IdentityRepository,
        settingsRepository: SettingsRepository,
        interfaceTransportObserver: InterfaceTransportObserver,
    )
