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
import kotlin.math.cos
import kotlin.math.round
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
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
            applicationScope.launch { rnsTelemetry.locationRequests.collect { answer(it.joinToString("") { b -> "%02x".format(b) }) } }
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
            val location = lastKnownLocation(context) ?: return false
            val expiresAt = durationMillis?.let { System.currentTimeMillis() + it }
            val shared = coarsen(location, settingsRepository.locationPrecisionRadiusFlow.first())
            val sent =
                destinationHashes.filter { hash ->
                    send(hash, shared, expiresAt)
                        .onFailure { Log.w(TAG, "Failed to share location with ${hash.take(8)}: ${it.message}") }
                        .isSuccess
                }
            _activeSessions.update { sessions -> sessions.filterValues { it.isActive() } + sent.associateWith { SharingSession(shared, expiresAt) } }
            return sent.isNotEmpty()
        }

        /**
         * Answers a location request from [requester] with the position as sharing sends it, for the
         * default duration; only an allowed requester gets it, and only while location sharing is on.
         */
        private suspend fun answer(requester: String) {
            if (requester !in settingsRepository.telemetryAllowedRequestersFlow.first() || !settingsRepository.locationSharingEnabledFlow.first()) return
            val location = lastKnownLocation(context) ?: return
            val expiresAt = SharingDuration.fromName(settingsRepository.defaultSharingDurationFlow.first()).millis?.let { System.currentTimeMillis() + it }
            send(requester, coarsen(location, settingsRepository.locationPrecisionRadiusFlow.first()), expiresAt)
                .onFailure { Log.w(TAG, "Failed to answer the location request of ${requester.take(8)}: ${it.message}") }
        }

        // Sessions: the peers the user shares with, until they expire or the user stops.

        /** A position shared with a peer and until when it may be shown (null: no end). */
        class SharingSession(
            val position: Location,
            val expiresAt: Long?,
        ) {
            fun isActive(now: Long = System.currentTimeMillis()): Boolean = expiresAt == null || now < expiresAt
        }

        private val _activeSessions = MutableStateFlow<Map<String, SharingSession>>(emptyMap())

        /** The sessions by the peer's destination hash; expired ones drop out at the next change. */
        val activeSessions: StateFlow<Map<String, SharingSession>> = _activeSessions.asStateFlow()

        /**
         * Ends the session with [destinationHash]: the peer gets the last shared position as expired
         * now, so it stops showing it. Gives whether the peer was told.
         */
        suspend fun stopSharing(destinationHash: String): Boolean {
            val session = _activeSessions.value[destinationHash] ?: return false
            _activeSessions.update { it - destinationHash }
            return send(destinationHash, session.position, System.currentTimeMillis())
                .onFailure { Log.w(TAG, "Failed to stop sharing with ${destinationHash.take(8)}: ${it.message}") }
                .isSuccess
        }

        private suspend fun send(
            destinationHash: String,
            location: Location,
            expiresAt: Long?,
        ): Result<Unit> =
            rnsTelemetry.sendLocationTelemetry(
                destinationHash.hexToByteArray(),
                location.latitude,
                location.longitude,
                location.accuracy,
                expiresAt,
            )

        /** [location] snapped to a grid of [radiusMeters] (none when 0), its accuracy no finer than the grid. */
        private fun coarsen(
            location: Location,
            radiusMeters: Int,
        ): Location {
            if (radiusMeters <= 0) return location
            val latStep = radiusMeters / METERS_PER_DEGREE
            val lonStep = latStep / cos(Math.toRadians(location.latitude)).coerceAtLeast(0.01)
            return Location(location).apply {
                latitude = round(location.latitude / latStep) * latStep
                longitude = round(location.longitude / lonStep) * lonStep
                accuracy = maxOf(location.accuracy, radiusMeters.toFloat())
            }
        }

        private suspend fun store(telemetry: LocationTelemetry) {
            val senderHash = telemetry.sourceHash.toHexString()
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
            const val METERS_PER_DEGREE = 111_320.0
        }
    }

/** The device's last known position (GPS, else network), or null without permission or fix. */
@SuppressLint("MissingPermission")
internal fun lastKnownLocation(context: Context): Location? {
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
