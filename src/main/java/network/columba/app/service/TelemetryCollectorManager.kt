package network.columba.app.service

import android.content.Context
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.RnsTelemetry

@Singleton
class TelemetryCollectorManager
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        settingsRepository: SettingsRepository,
        rnsCore: RnsCore,
        rnsLxmf: RnsLxmf,
        private val rnsTelemetry: RnsTelemetry,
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

        // Group sharing: while it is on, the user's position goes to the group host at intervals.

        private val _isRunning = MutableStateFlow(false)

        /** Whether positions go to the group host at intervals. */
        val isRunning: StateFlow<Boolean> = _isRunning.asStateFlow()

        private val _isSending = MutableStateFlow(false)

        /** Whether a position is on its way to the group host. */
        val isSending: StateFlow<Boolean> = _isSending.asStateFlow()

        private val _sharingBlocked = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

        /** Group sharing was switched on while the master switch of location sharing is off. */
        val sharingBlocked: SharedFlow<Unit> = _sharingBlocked.asSharedFlow()

        /** Whether this node answers the allowed requesters' location requests: host mode with sharing on. */
        val isHosting: Flow<Boolean> =
            combine(settingsRepository.telemetryHostModeEnabledFlow, settingsRepository.locationSharingEnabledFlow) { host, sharing -> host && sharing }

        init {
            applicationScope.launch {
                combine(
                    settingsRepository.telemetryCollectorEnabledFlow,
                    settingsRepository.telemetryCollectorAddressFlow,
                    settingsRepository.locationSharingEnabledFlow,
                    settingsRepository.telemetrySendIntervalSecondsFlow,
                ) { enabled, address, sharing, interval -> GroupSharing(enabled, address, sharing, interval.coerceAtLeast(1)) }
                    .collectLatest { group ->
                        if (!group.enabled || group.host == null) return@collectLatest
                        if (!group.sharingEnabled) {
                            _sharingBlocked.emit(Unit)
                            return@collectLatest
                        }
                        _isRunning.value = true
                        try {
                            while (true) {
                                sendToHost(group.host, group.intervalSeconds * 1_000L)
                                delay(group.intervalSeconds * 1_000L)
                            }
                        } finally {
                            _isRunning.value = false
                        }
                    }
            }
            // Group requests: the group host is asked for positions at the send interval; what it
            // answers arrives as received locations, which the map shows.
            applicationScope.launch {
                combine(
                    settingsRepository.telemetryRequestEnabledFlow,
                    settingsRepository.telemetryCollectorAddressFlow,
                    settingsRepository.telemetrySendIntervalSecondsFlow,
                ) { enabled, host, interval -> host.takeIf { enabled } to interval.coerceAtLeast(1) }
                    .collectLatest { (host, interval) ->
                        while (host != null) {
                            rnsTelemetry
                                .requestLocationTelemetry(host.chunked(2).map { it.toInt(16).toByte() }.toByteArray())
                                .onFailure { Log.w("TelemetryCollectorManager", "Failed to ask the group host for locations: ${it.message}") }
                            delay(interval * 1_000L)
                        }
                    }
            }
        }

        private class GroupSharing(
            val enabled: Boolean,
            val host: String?,
            val sharingEnabled: Boolean,
            val intervalSeconds: Int,
        )

        /** Sends the current position to [host], shown there for two intervals. */
        private suspend fun sendToHost(
            host: String,
            intervalMillis: Long,
        ) {
            val location = lastKnownLocation(context) ?: return
            _isSending.value = true
            rnsTelemetry
                .sendLocationTelemetry(
                    host.hexToByteArray(),
                    location.latitude,
                    location.longitude,
                    location.accuracy,
                    System.currentTimeMillis() + 2 * intervalMillis,
                ).onFailure { Log.w("TelemetryCollectorManager", "Failed to send location to group host: ${it.message}") }
            _isSending.value = false
        }
    }
