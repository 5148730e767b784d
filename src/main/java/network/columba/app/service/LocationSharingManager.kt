package network.columba.app.service

import android.content.Context
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import network.columba.app.data.db.dao.ReceivedLocationDao
import network.columba.app.data.db.entity.ReceivedLocationEntity
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.RnsTelemetry
import network.columba.app.rns.api.model.LocationTelemetry

/**
 * Location sharing: stores the locations that peers share with this node, and reports what became
 * of the user's own attempts to share ([sharingEvents]).
 */
@Singleton
class LocationSharingManager
    @Inject
    constructor(
        @ApplicationContext context: Context,
        rnsLxmf: RnsLxmf,
        private val rnsTelemetry: RnsTelemetry,
        private val receivedLocationDao: ReceivedLocationDao,
        settingsRepository: SettingsRepository,
        identityRepository: IdentityRepository,
        applicationScope: CoroutineScope,
    ) {
        private val _sharingEvents = MutableSharedFlow<SharingEvent>(extraBufferCapacity = 8)

        val sharingEvents: SharedFlow<SharingEvent> = _sharingEvents.asSharedFlow()

        init {
            applicationScope.launch { rnsTelemetry.receivedLocations.collect { store(it) } }
        }

        private suspend fun store(telemetry: LocationTelemetry) {
            val senderHash = telemetry.sourceHash.joinToString("") { "%02x".format(it) }
            try {
                receivedLocationDao.insertLocation(
                    ReceivedLocationEntity(
                        // One row per position report: the same report arriving twice replaces itself.
                        id = "${senderHash}_${telemetry.timestamp}",
                        senderHash = senderHash,
                        latitude = telemetry.latitude,
                        longitude = telemetry.longitude,
                        accuracy = telemetry.accuracy,
                        timestamp = telemetry.timestamp,
                        expiresAt = telemetry.expiresAt,
                        receivedAt = System.currentTimeMillis(),
                        approximateRadius = 0,
                        appearanceJson = telemetry.appearanceJson,
                    ),
                )
            } catch (e: Exception) {
                Log.e(TAG, "Failed to store location from ${senderHash.take(8)}", e)
            }
        }

        private companion object {
            const val TAG = "LocationSharingManager"
        }
    }
