package network.columba.app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.columba.app.data.db.dao.AnnounceDao
import network.columba.app.data.db.dao.ConversationDao
import network.columba.app.data.db.dao.InterfaceFirstSeenDao
import network.columba.app.data.db.dao.ReceivedLocationDao
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.OfflineMapRegionRepository
import network.columba.app.map.MapStyleResult
import network.columba.app.map.MapTileSourceManager
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.service.LocationSharingManager
import network.columba.app.service.TelemetryCollectorManager
import org.json.JSONObject

/** The map tab: the markers of the peers whose shared locations are current, and the map's source. */
class MapViewModel
    @Inject
    constructor(
        savedStateHandle: SavedStateHandle,
        contactRepository: ContactRepository,
        receivedLocationDao: ReceivedLocationDao,
        private val locationSharingManager: LocationSharingManager,
        announceDao: AnnounceDao,
        conversationDao: ConversationDao,
        private val settingsRepository: SettingsRepository,
        private val mapTileSourceManager: MapTileSourceManager,
        internal val telemetryCollectorManager: TelemetryCollectorManager,
        offlineMapRegionRepository: OfflineMapRegionRepository,
        transportAdmin: RnsTransportAdmin,
        interfaceFirstSeenDao: InterfaceFirstSeenDao,
    ) : ViewModel() {
        internal val _state = MutableStateFlow(MapState())
        val state: StateFlow<MapState> = _state.asStateFlow()

        internal val _locationSharingMessage = MutableSharedFlow<String>(extraBufferCapacity = 4)
        val locationSharingMessage: SharedFlow<String> = _locationSharingMessage.asSharedFlow()

        private val preparingShare = MutableStateFlow(false)

        private val autoPanning = MutableStateFlow(false)

        private val _mapStyle = MutableStateFlow<MapStyleResult?>(null)

        /** Where the map's tiles come from; null until first worked out. */
        val mapStyle: StateFlow<MapStyleResult?> = _mapStyle.asStateFlow()

        /** The peer that the map was opened to locate (the `peerHash` route argument), if any. */
        val locatePeerHash: String? = savedStateHandle.get<String>("peerHash")

        val hasDismissedLocationPermissionSheet: StateFlow<Boolean> =
            settingsRepository.hasDismissedLocationPermissionSheetFlow.stateIn(viewModelScope, SharingStarted.Eagerly, true)

        /** Whether markers that overlap on the map show as one. */
        val markerDeclutterEnabled: StateFlow<Boolean> =
            settingsRepository.mapMarkerDeclutterEnabled.stateIn(viewModelScope, SharingStarted.Eagerly, false)

        init {
            val flows: Array<Flow<Any?>> =
                arrayOf(
                    receivedLocationDao.getAllLocationsFlow(),
                    contactRepository.getEnrichedContacts(),
                    announceDao.getMapAnnounceLookups(),
                    conversationDao.getConversationPeerNames(),
                    // Markers are judged again at each tick, so expired ones go while the map is open.
                    flow {
                        while (true) {
                            emit(Unit)
                            delay(EXPIRY_CHECK_MS)
                        }
                    }.flowOn(Dispatchers.Default),
                )
            val slots = MapViewModelCombineFlowArray(flows)
            val transform = MapViewModelCombineTransform(this)
            viewModelScope.launch {
                combineTransform(*flows) { values -> transform(this, values.copyInto(slots())) }
                    .collect(MapContactsCollector(this@MapViewModel))
            }
            viewModelScope.launch { settingsRepository.mapSourceHttpEnabled.collect(MapStyleRefreshCollector(this@MapViewModel)) }
            viewModelScope.launch { settingsRepository.mapSourceRmspEnabled.collect(MapStyleRefreshOnToggleCollector(this@MapViewModel)) }
            viewModelScope.launch { locationSharingManager.sharingEvents.collect(LocationSharingEventCollector(this@MapViewModel)) }
            viewModelScope.launch { preparingShare.collect(MapPreparingShareCollector(this@MapViewModel)) }
            viewModelScope.launch { autoPanning.collect(MapAutoPanningCollector(this@MapViewModel)) }
            // Locating a peer: centring waits (deferred) while the peer has no current location.
            val target = locatePeerHash
            viewModelScope.launch {
                _state.map { s -> target != null && !s.isLoading && s.contacts.none { it.destinationHash.equals(target, ignoreCase = true) } }
                    .distinctUntilChanged()
                    .collect(LocatePeerDeferredCollector(this@MapViewModel))
            }
            viewModelScope.launch {
                locationSharingManager.activeSessions.map { target != null && it[target]?.isActive() == true }.collect(LocatePeerSessionCollector(this@MapViewModel))
            }
            viewModelScope.launch { _state.map { locateMessage(it) }.distinctUntilChanged().collect(MapStateMessageCollector(this@MapViewModel)) }
        }

        /** The locate-peer state as the map shows it, or null while no peer is being located. */
        private fun locateMessage(state: MapState): String? {
            val target = locatePeerHash ?: return null
            val sharing = if (state.locatePeerSessionAlreadyRunning) " · sharing my location" else ""
            return when {
                state.locatePeerOneShotDeferred -> "Waiting for this peer's location$sharing"
                state.isAutoPanning -> state.contacts.firstOrNull { it.destinationHash.equals(target, ignoreCase = true) }?.let { "Following ${it.displayName}$sharing" }
                else -> null
            }
        }

        /** Whether the map follows the located peer; it stops when the user moves the map. */
        fun setAutoPanning(on: Boolean) {
            autoPanning.value = on
        }

        /** Shares the user's position with the peer [destinationHash] for [SHARE_DURATION_MS]. */
        fun shareMyLocation(destinationHash: String) {
            viewModelScope.launch {
                preparingShare.value = true
                try {
                    locationSharingManager.startSharing(listOf(destinationHash), SHARE_DURATION_MS)
                } finally {
                    preparingShare.value = false
                }
            }
        }

        /** Works out the map's source again, after a source setting or the offline regions changed. */
        fun refreshMapStyle() {
            viewModelScope.launch { _mapStyle.value = mapTileSourceManager.getMapStyle() }
        }

        fun enableHttpMapSource() {
            viewModelScope.launch { settingsRepository.saveMapSourceHttpEnabled(true) }
        }

        fun dismissLocationPermissionSheet() {
            viewModelScope.launch { settingsRepository.saveHasDismissedLocationPermissionSheet() }
        }

        companion object {
            /** A location older than this is shown as stale. */
            const val STALE_AFTER_MS = 5 * 60 * 1000L

            const val SHARE_DURATION_MS = 60 * 60 * 1000L

            const val EXPIRY_CHECK_MS = 2_000L

            /** How a location taken at [timestamp] shows at [now]; null once it has expired. */
            fun calculateMarkerState(
                timestamp: Long,
                expiresAt: Long?,
                now: Long,
            ): MarkerState? =
                when {
                    expiresAt != null && now >= expiresAt -> null
                    now - timestamp > STALE_AFTER_MS -> MarkerState.STALE
                    else -> MarkerState.FRESH
                }

            /** The icon name and its foreground and background colours from a peer's appearance JSON. */
            fun parseAppearanceJson(json: String?): Triple<String?, String?, String?>? =
                json?.let {
                    runCatching {
                        val obj = JSONObject(it)
                        Triple(
                            obj.optString("icon_name").ifBlank { null },
                            obj.optString("foreground_color").ifBlank { null },
                            obj.optString("background_color").ifBlank { null },
                        )
                    }.getOrNull()
                }
        }
    }

/** The map screen's state. */
data class MapState(
    val contacts: List<ContactMarker> = emptyList(),
    val isLoading: Boolean = true,
    val message: String? = null,
    val isAutoPanning: Boolean = false,
    val isPreparingShare: Boolean = false,
    val locatePeerOneShotDeferred: Boolean = false,
    val locatePeerSessionAlreadyRunning: Boolean = false,
    val isReverting: Boolean = false,
)

/** How current a marker's location is. */
enum class MarkerState {
    FRESH,
    STALE,
}

/** A peer's marker: where its latest shared location puts it, with its name and icon. */
data class ContactMarker(
    val destinationHash: String,
    val displayName: String,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val timestamp: Long,
    val expiresAt: Long?,
    val markerState: MarkerState,
    val approximateRadius: Int,
    val iconName: String?,
    val iconForegroundColor: String?,
    val iconBackgroundColor: String?,
    val publicKey: ByteArray?,
)

/** One marker per destination (case-insensitive): the one with the newest location. */
fun deduplicateContactMarkersByDestination(markers: List<ContactMarker>): List<ContactMarker> =
    markers.groupBy { it.destinationHash.lowercase() }.values.map { group -> group.maxBy { it.timestamp } }
