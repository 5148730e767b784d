package network.columba.app.service.manager

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.repository.InterfaceRepository
import network.columba.app.rns.api.RnsTransportAdmin

@Singleton
class InterfaceTransportObserver
    @Inject
    constructor(
        @ApplicationContext context: Context,
        interfaceRepository: InterfaceRepository,
        transportAdmin: RnsTransportAdmin,
    )
