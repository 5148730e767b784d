package network.columba.app.service

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.RnsTelemetry

@Singleton
class TelemetryCollectorManager
    @Inject
    constructor(
        @ApplicationContext context: Context,
        settingsRepository: SettingsRepository,
        rnsCore: RnsCore,
        rnsLxmf: RnsLxmf,
        rnsTelemetry: RnsTelemetry,
        identityRepository: IdentityRepository,
        applicationScope: CoroutineScope,
    )
