package network.columba.app.service

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.util.Log
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import network.columba.app.data.db.dao.ReceivedLocationDao
import network.columba.app.data.db.entity.ReceivedLocationEntity
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.RnsTelemetry
import network.columba.app.rns.api.model.LocationTelemetry

/**
 * Location sharing: stores the locations that peers share with this node, shares the user's own
 * position with peers, and reports attempts that the settings block ([sharingEvents]).
 */
@Singleton
class LocationSharingManager
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        rnsLxmf: RnsLxmf,
        private val rnsTelemetry: RnsTelemetry,
        private val receivedLocationDao: ReceivedLocationDao,
        private val settingsRepository: SettingsRepository,
        identityRepository: IdentityRepository,
        applicationScope: CoroutineScope,
    ) {
        private val _sharingEvents = MutableSharedFlow<SharingEvent>(extraBufferCapacity = 8)

        val sharingEvents: SharedFlow<SharingEvent> = _sharingEvents.asSharedFlow()

        init {
            applicationScope.launch { rnsTelemetry.receivedLocations.collect { store(it) } }
        }

        /**
         * Sends the device's current position to each of [destinationHashes], shown there for
         * [durationMillis] (null: no end). While location sharing is off in the settings nothing is
         * sent and [SharingEvent.Blocked] is reported. Gives whether a position was sent.
         */
        suspend fun startSharing(
            destinationHashes: List<String>,
            durationMillis: Long?,
        ): Boolean {
            if (!settingsRepository.locationSharingEnabledFlow.first()) {
                _sharingEvents.emit(SharingEvent.Blocked)
                return false
            }
            val location = lastKnownLocation() ?: return false
            val expiresAt = durationMillis?.let { System.currentTimeMillis() + it }
            return destinationHashes
                .map { hash ->
                    rnsTelemetry
                        .sendLocationTelemetry(hash.chunked(2).map { it.toInt(16).toByte() }.toByteArray(), location.latitude, location.longitude, location.accuracy, expiresAt)
                        .onFailure { Log.w(TAG, "Failed to share location with ${hash.take(8)}: ${it.message}") }
                        .isSuccess
                }.any { it }
        }

        /** The device's last known position (GPS, else network), or null without permission or fix. */
        @SuppressLint("MissingPermission")
        private fun lastKnownLocation(): Location? {
            val granted =
                listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
                    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
                }
            if (!granted) return null
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).firstNotNullOfOrNull {
                runCatching { manager.getLastKnownLocation(it) }.getOrNull()
            }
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
