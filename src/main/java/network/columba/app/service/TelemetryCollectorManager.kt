package network.columba.app.service

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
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
        private val identityRepository: IdentityRepository,
        applicationScope: CoroutineScope,
    ) {
        /**
         * The hashes (lowercase) under which the user's own identities appear: each identity's hash
         * and its delivery destination, so the user's own reports are told apart from peers'.
         */
        suspend fun getLocalIdentityHashes(): Set<String> =
            identityRepository.allIdentities
                .first()
                .flatMap { listOf(it.identityHash.lowercase(), it.destinationHash.lowercase()) }
                .toSet()
    }
