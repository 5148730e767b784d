/*
 * Backs the settings screens by mirroring stored preferences and live stack, telemetry, map and
 * sync status into one SettingsState flow, and by writing user changes back through
 * SettingsRepository and the managers. The init block builds the core state from a combined list
 * of flows, some of them fixed constants, through combineSettingsState. It also launches one
 * collector per further source; those given the view model, such as RmspServerCountCollector,
 * update _state in place. Most setters only save, and the change comes back through the repository
 * flows. Network settings set restartPending and take effect in restartService, which first waits
 * for the last save. Only one update check or download runs at a time, in updateJob.
 */
package network.columba.app.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.columba.app.ui.theme.AppTheme
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.MessageDigest
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.map.MapTileSourceManager
import network.columba.app.navigation.NavTab
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsBackend
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.rns.api.model.BatteryProfile
import network.columba.app.service.InterfaceConfigManager
import network.columba.app.service.LocationSharingManager
import network.columba.app.service.PropagationNodeManager
import network.columba.app.service.TelemetryCollectorManager
import network.columba.app.service.UpdateChecker
import network.columba.app.service.AppUpdateResult
import android.os.SystemClock
import java.io.File
import network.columba.app.ui.theme.ThemeMode
import network.columba.app.util.CrashReportManager
import network.columba.app.data.model.ImageCompressionPreset
import network.columba.app.ui.util.InterfaceCategory
import network.columba.app.ui.util.categorizeInterface

class SettingsViewModel
    @Inject
    constructor(
        @ApplicationContext context: Context,
        private val settingsRepository: SettingsRepository,
        private val identityRepository: IdentityRepository,
        private val rnsBackend: RnsBackend,
        private val rnsCore: RnsCore,
        rnsLxmf: RnsLxmf,
        rnsTransportAdmin: RnsTransportAdmin,
        rnsTelephony: RnsTelephony,
        interfaceConfigManager: InterfaceConfigManager,
        propagationNodeManager: PropagationNodeManager,
        private val locationSharingManager: LocationSharingManager,
        private val interfaceRepository: InterfaceRepository,
        mapTileSourceManager: MapTileSourceManager,
        telemetryCollectorManager: TelemetryCollectorManager,
        private val contactRepository: ContactRepository,
        internal val updateChecker: UpdateChecker,
        crashReportManager: CrashReportManager,
    ) : ViewModel() {
        /** The applied standard theme. */
        val currentTheme: StateFlow<AppTheme> =
            settingsRepository.themePreferenceFlow.stateIn(viewModelScope, SharingStarted.Eagerly, AppTheme.Vibrant)

        // Only saves; currentTheme picks the change up from the repository flow.
        fun applyTheme(theme: AppTheme) {
            viewModelScope.launch { settingsRepository.saveThemePreference(theme) }
        }

        // Internal so that the collector classes in other files can update it.
        internal val _state = MutableStateFlow(SettingsState())
        val state: StateFlow<SettingsState> = _state.asStateFlow()

        /** When a used shared instance was first seen disconnected, or null while it is connected. */
        internal var sharedInstanceDisconnectedTime: Long? = null

        private val _restartPending = MutableStateFlow(false)

        /** Whether a changed setting takes effect only after the service restarts. */
        val restartPending: StateFlow<Boolean> = _restartPending.asStateFlow()

        // With no replay and no extra buffer, an event emitted while nobody collects is dropped,
        // and emit suspends until every current collector has taken it.
        private val _sharedInstanceAccessEvents = MutableSharedFlow<SharedInstanceAccessEvent>()
        val sharedInstanceAccessEvents: SharedFlow<SharedInstanceAccessEvent> = _sharedInstanceAccessEvents.asSharedFlow()

        init {
            // Collected in its own coroutine because the combined flow runs for the view model's
            // lifetime.
            viewModelScope.launch {
                val defaultName = "Columba User"
                // combine hands combineSettingsState one array holding each flow's latest value in
                // list order, so this order must match what it reads. combine emits nothing until
                // every flow has emitted once.
                val sources =
                    listOf(
                        identityRepository.activeIdentity,
                        settingsRepository.autoAnnounceEnabledFlow,
                        settingsRepository.autoAnnounceIntervalHoursFlow,
                        settingsRepository.lastAutoAnnounceTimeFlow,
                        settingsRepository.lastAdvertisedTimeFlow,
                        settingsRepository.themePreferenceFlow,
                        settingsRepository.customThemesFlow,
                        // The stack always runs its own instance: it has no shared instance to use, prefer or key.
                        flowOf(false),
                        flowOf(false),
                        flowOf<String?>(null),
                        settingsRepository.transportNodeEnabledFlow,
                        // Nothing stores a battery profile, delivery method, sync time or retrieval setting.
                        flowOf(BatteryProfile.BALANCED),
                        flowOf("direct"),
                        flowOf<Long?>(null),
                        flowOf(false),
                        flowOf(0),
                        settingsRepository.shareInstanceHostingEnabledFlow,
                        // Nothing stores interface discovery or a theme mode.
                        flowOf(false),
                        flowOf(ThemeMode.SYSTEM),
                    )
                // For each combined emission the identity hashes are fetched again, so a stack
                // that has come up since the previous emission shows its hashes.
                // combineSettingsState gets this flow's collector, and each result replaces the
                // whole state.
                flow {
                    combine(sources) { it }.collect { os ->
                        val identityInfo = identityInfo()
                        combineSettingsState(this, os, defaultName, identityInfo)
                    }
                }.collect { _state.value = it }
            }
            // Each collect suspends for as long as its flow runs, so every source gets its own
            // launch; in a single coroutine, later sources would wait on earlier ones.
            viewModelScope.launch { settingsRepository.mapSourceHttpEnabled.collect(MapSourceHttpCollector(this@SettingsViewModel)) }
            viewModelScope.launch { settingsRepository.mapSourceRmspEnabled.collect(MapSourceRmspCollector(this@SettingsViewModel)) }
            viewModelScope.launch { settingsRepository.mapMarkerDeclutterEnabled.collect(MapMarkerDeclutterCollector(this@SettingsViewModel)) }
            viewModelScope.launch { settingsRepository.blockUnknownSenders.collect(BlockUnknownSendersCollector(this@SettingsViewModel)) }
            viewModelScope.launch { settingsRepository.allowCallsFromContactsOnly.collect(AllowCallsFromContactsOnlyCollector(this@SettingsViewModel)) }
            viewModelScope.launch { settingsRepository.bottomNavTabsFlow.collect(BottomNavTabsCollector(this@SettingsViewModel)) }
            viewModelScope.launch { settingsRepository.nomadNetLastPage.collect(NomadNetLastPageCollector(this@SettingsViewModel)) }
            viewModelScope.launch { rnsCore.networkStatus.collect(SharedInstanceMonitorCollector(this@SettingsViewModel)) }
            // Location sharing: the master switch, and the contacts to pick requesters and a group host from.
            viewModelScope.launch { settingsRepository.locationSharingEnabledFlow.collect(LocationSharingEnabledCollector(this@SettingsViewModel)) }
            viewModelScope.launch { contactRepository.getEnrichedContacts().collect(ContactsCollector(this@SettingsViewModel)) }
            viewModelScope.launch {
                settingsRepository.telemetryAllowedRequestersFlow.collect { hashes -> _state.update { it.copy(telemetryAllowedRequesters = hashes) } }
            }
            viewModelScope.launch {
                settingsRepository.telemetryCollectorAddressFlow.collect { hash -> _state.update { it.copy(telemetryCollectorAddress = hash) } }
            }
            viewModelScope.launch { settingsRepository.defaultSharingDurationFlow.collect(DefaultSharingDurationCollector(this@SettingsViewModel)) }
            viewModelScope.launch { settingsRepository.telemetrySendIntervalSecondsFlow.collect(TelemetrySendIntervalCollector(this@SettingsViewModel)) }
            viewModelScope.launch { settingsRepository.telemetryRequestEnabledFlow.collect(TelemetryRequestEnabledCollector(this@SettingsViewModel)) }
            viewModelScope.launch { settingsRepository.locationPrecisionRadiusFlow.collect(LocationPrecisionRadiusCollector(this@SettingsViewModel)) }
            viewModelScope.launch { settingsRepository.telemetryHostModeEnabledFlow.collect(TelemetryHostModeCollector(this@SettingsViewModel)) }
            viewModelScope.launch { telemetryCollectorManager.isSending.collect(TelemetrySendingCollector(this@SettingsViewModel)) }
            viewModelScope.launch {
                // Only sessions whose isActive() is true are counted.
                locationSharingManager.activeSessions.collect { sessions -> _state.update { it.copy(activeSharingSessions = sessions.count { (_, s) -> s.isActive() }) } }
            }
            viewModelScope.launch { settingsRepository.telemetryCollectorEnabledFlow.collect(TelemetryCollectorSettingsCollector(this@SettingsViewModel)) }
            viewModelScope.launch { telemetryCollectorManager.isRunning.collect(TelemetryCollectorMonitorCollector(this@SettingsViewModel)) }
            viewModelScope.launch { telemetryCollectorManager.isHosting.collect(TelemetryCollectorHostingCollector(this@SettingsViewModel)) }
            viewModelScope.launch { telemetryCollectorManager.sharingBlocked.collect(TelemetryCollectorMessageCollector(this@SettingsViewModel)) }
            viewModelScope.launch { settingsRepository.notificationsEnabledFlow.collect(NotificationsCollector(this@SettingsViewModel)) }
            viewModelScope.launch { settingsRepository.allowVoiceCallsFlow.collect(AllowVoiceCallsCollector(this@SettingsViewModel)) }
            viewModelScope.launch { propagationNodeManager.isSyncing.collect(SyncStateMonitorCollector(this@SettingsViewModel)) }
            viewModelScope.launch { mapTileSourceManager.hasOfflineMaps.collect(OfflineMapsCollector(this@SettingsViewModel)) }
            viewModelScope.launch { mapTileSourceManager.rmspServerCount.collect(RmspServerCountCollector(this@SettingsViewModel)) }
            viewModelScope.launch { settingsRepository.imageCompressionPresetFlow.collect(ImageCompressionPresetCollector(this@SettingsViewModel)) }
        }

        /** The running identity's hash and LXMF destination hash, as hex; nulls while the stack is down. */
        private suspend fun identityInfo(): Pair<String?, String?> {
            // A failed lookup gives null for that half of the pair only.
            val lxmf = rnsBackend.lxmf
            return lxmf.getLxmfIdentity().getOrNull()?.hash?.toHexString() to lxmf.getLxmfDestination().getOrNull()?.hash?.toHexString()
        }

        fun toggleAutoAnnounce(enabled: Boolean) {
            viewModelScope.launch { settingsRepository.saveAutoAnnounceEnabled(enabled) }
        }

        /** Stores the auto-announce interval; hours outside 1..12 are refused. */
        fun setAnnounceInterval(hours: Int) {
            // For example, 0 or 13 is dropped with no error shown.
            if (hours !in 1..12) return
            viewModelScope.launch { settingsRepository.saveAutoAnnounceIntervalHours(hours) }
        }

        /** Announces now with the display name; the stored announce times restart the auto-announce timer. */
        fun triggerManualAnnounce() {
            // The flags are reset before the launch so the UI shows progress at once and loses the
            // previous result.
            _state.update { it.copy(isManualAnnouncing = true, showManualAnnounceSuccess = false, manualAnnounceError = null) }
            viewModelScope.launch {
                // Uses the display name held in the state when the coroutine runs.
                val result = rnsCore.announce(_state.value.displayName)
                result
                    .onSuccess {
                        // Both times get the same instant, and only on success; a failed announce
                        // leaves the timer as it was.
                        val now = System.currentTimeMillis()
                        settingsRepository.saveLastAutoAnnounceTime(now)
                        settingsRepository.saveLastAdvertisedTime(now)
                    }.onFailure { Log.e(TAG, "Manual announce failed", it) }
                // The error text is the exception's message, or its toString when the message is
                // null.
                _state.update {
                    it.copy(
                        isManualAnnouncing = false,
                        showManualAnnounceSuccess = result.isSuccess,
                        manualAnnounceError = result.exceptionOrNull()?.let { e -> e.message ?: e.toString() },
                    )
                }
            }
        }

        /** The last save of a setting that the restart applies; the restart waits for it. */
        private var networkSettingSave: Job? = null

        fun setTransportNodeEnabled(enabled: Boolean) {
            // A new save replaces the job reference, and restartPending is set before the save
            // completes.
            networkSettingSave = viewModelScope.launch { settingsRepository.saveTransportNodeEnabled(enabled) }
            _restartPending.value = true
        }

        fun setShareInstanceHostingEnabled(enabled: Boolean) {
            networkSettingSave = viewModelScope.launch { settingsRepository.saveShareInstanceHostingEnabled(enabled) }
            _restartPending.value = true
        }

        /** Restarts the stack with the running identity, so that the stored network settings apply. */
        fun restartService() {
            _state.update { it.copy(isRestarting = true) }
            viewModelScope.launch {
                // Joining the save first ensures that the stored values read below include the
                // change.
                networkSettingSave?.join()
                // The stored transport setting is pushed to the transport admin before the stack
                // is initialized again.
                rnsBackend.transportAdmin.setTransportEnabled(settingsRepository.transportNodeEnabledFlow.first())
                // A failed initialize is only logged; restartPending and isRestarting are cleared
                // either way.
                rnsBackend.initialize(rnsCore.getFullIdentityKey()).onFailure { Log.e(TAG, "Restart failed", it) }
                _restartPending.value = false
                _state.update {
                    // Records the hosting setting in force after the restart;
                    // copySharedInstanceAccessConfiguration checks this value, not the pending
                    // one.
                    it.copy(isRestarting = false, appliedShareInstanceHosting = settingsRepository.shareInstanceHostingEnabledFlow.first())
                }
            }
        }

        /** Shows or hides the map tab of the bottom bar. */
        fun setMapTabEnabled(enabled: Boolean) {
            val tabs = _state.value.bottomNavTabs
            // Enabling rebuilds the list in NavTab.entries order, so custom ordering is lost. For
            // example, with entries A, MAP, B and stored tabs [B, A], enabling gives [A, MAP, B].
            // Disabling only removes MAP.
            setBottomNavTabs(if (enabled) NavTab.entries.filter { it in tabs || it == NavTab.MAP } else tabs - NavTab.MAP)
        }

        fun setBottomNavTabs(tabs: List<NavTab>) {
            // Stored as comma-joined enum names; BottomNavTabsCollector brings the list back into
            // the state.
            viewModelScope.launch { settingsRepository.saveBottomNavTabs(tabs.joinToString(",") { it.name }) }
        }

        fun setMapMarkerDeclutterEnabled(enabled: Boolean) {
            viewModelScope.launch { settingsRepository.saveMapMarkerDeclutterEnabled(enabled) }
        }

        fun setMapSourceHttpEnabled(enabled: Boolean) {
            viewModelScope.launch { settingsRepository.saveMapSourceHttpEnabled(enabled) }
        }

        fun setMapSourceRmspEnabled(enabled: Boolean) {
            viewModelScope.launch { settingsRepository.saveMapSourceRmspEnabled(enabled) }
        }

        fun setBlockUnknownSenders(enabled: Boolean) {
            viewModelScope.launch { settingsRepository.saveBlockUnknownSenders(enabled) }
        }

        fun setAllowCallsFromContactsOnly(enabled: Boolean) {
            viewModelScope.launch { settingsRepository.saveAllowCallsFromContactsOnly(enabled) }
        }

        /**
         * Emits the configuration by which another app reaches the shared instance this app hosts,
         * with its RPC key (the full hash of the identity key); Unavailable when none is hosted.
         */
        fun copySharedInstanceAccessConfiguration() {
            viewModelScope.launch {
                val key = rnsCore.getFullIdentityKey()
                val event =
                    if (!_state.value.appliedShareInstanceHosting || key == null) {
                        SharedInstanceAccessEvent.Unavailable
                    } else {
                        // The RPC key is the SHA-256 of the full key bytes as hex: 32 bytes, so 64
                        // hex characters.
                        val rpcKey = MessageDigest.getInstance("SHA-256").digest(key).toHexString()
                        SharedInstanceAccessEvent.Copy("[reticulum]\n  share_instance = Yes\n  rpc_key = $rpcKey\n")
                    }
                // Suspends until the current collectors have taken the event.
                _sharedInstanceAccessEvents.emit(event)
            }
        }

        fun setLocationSharingEnabled(enabled: Boolean) {
            viewModelScope.launch { settingsRepository.saveLocationSharingEnabled(enabled) }
        }

        fun setTelemetryAllowedRequesters(hashes: Set<String>) {
            viewModelScope.launch { settingsRepository.saveTelemetryAllowedRequesters(hashes) }
        }

        fun setTelemetryCollectorAddress(hash: String) {
            viewModelScope.launch { settingsRepository.saveTelemetryCollectorAddress(hash) }
        }

        // One buffer slot lets an emit complete without waiting for a slow collector; with no
        // collector at all, the message is dropped.
        internal val _telemetryCollectorMessage = MutableSharedFlow<String>(extraBufferCapacity = 1)

        /** Hints about group sharing, for a snackbar. */
        val telemetryCollectorMessage: SharedFlow<String> = _telemetryCollectorMessage.asSharedFlow()

        fun setDefaultSharingDuration(duration: String) {
            viewModelScope.launch { settingsRepository.saveDefaultSharingDuration(duration) }
        }

        fun setLocationPrecisionRadius(meters: Int) {
            viewModelScope.launch { settingsRepository.saveLocationPrecisionRadius(meters) }
        }

        /** Stops sharing the user's location with every peer. */
        fun stopAllSharing() {
            // Stops only the sessions in the map's keys at launch time; sessions started later are
            // not touched.
            viewModelScope.launch { locationSharingManager.activeSessions.value.keys.forEach { locationSharingManager.stopSharing(it) } }
        }

        fun setTelemetryCollectorEnabled(enabled: Boolean) {
            viewModelScope.launch { settingsRepository.saveTelemetryCollectorEnabled(enabled) }
        }

        fun setNotificationsEnabled(enabled: Boolean) {
            viewModelScope.launch { settingsRepository.saveNotificationsEnabled(enabled) }
        }

        fun setAllowVoiceCalls(enabled: Boolean) {
            viewModelScope.launch { settingsRepository.saveAllowVoiceCalls(enabled) }
        }

        /** Sets the preset that AUTO stands for: low over a LoRa radio, medium over Bluetooth, else high. */
        internal suspend fun updateDetectedPreset() {
            // Only enabled interfaces count, and a radio outranks Bluetooth. For example, one
            // enabled Bluetooth and one enabled LoRa interface give LOW, and no enabled interface
            // gives HIGH.
            val categories = interfaceRepository.allInterfaceEntities.first().filter { it.enabled }.map { categorizeInterface(it.type) }
            val detected =
                when {
                    InterfaceCategory.RADIO in categories -> ImageCompressionPreset.LOW
                    InterfaceCategory.BLUETOOTH in categories -> ImageCompressionPreset.MEDIUM
                    else -> ImageCompressionPreset.HIGH
                }
            _state.update { it.copy(detectedCompressionPreset = detected) }
        }

        // App self-update: the steps are in SettingsViewModelStartUpdate.kt.

        /** When the next automatic update check is due, on the elapsed-realtime clock. */
        internal var nextAutomaticUpdateCheckAt = 0L

        private val _appUpdateResult = MutableStateFlow<AppUpdateResult?>(null)

        /** The last update check's or download's result; null before the first one. */
        val appUpdateResult: StateFlow<AppUpdateResult?> = _appUpdateResult.asStateFlow()

        // Internal so that startUpdate, in another file, can post the verified APK.
        internal val _appUpdateInstallRequest = MutableStateFlow<File?>(null)

        /** A downloaded and verified APK waiting to be handed to the package installer. */
        val appUpdateInstallRequest: StateFlow<File?> = _appUpdateInstallRequest.asStateFlow()

        // At most one update check or download is tracked here; both entry points return while it
        // is active.
        private var updateJob: Job? = null

        // Called from startUpdate to publish each step's result.
        internal fun setUpdateResult(result: AppUpdateResult) {
            _appUpdateResult.value = result
        }

        fun consumeAppUpdateInstallRequest(apk: File) {
            // Clears the request only if it still holds this same file, so a newer APK posted
            // meanwhile survives.
            _appUpdateInstallRequest.compareAndSet(apk, null)
        }

        /** Checks for an update and downloads it when one is found (or downloads the one found before). */
        fun updateApp() {
            if (updateJob?.isActive == true) return
            // Before any check, Checking is passed as the current result.
            val current = _appUpdateResult.value ?: AppUpdateResult.Checking
            updateJob = viewModelScope.launch { startUpdate(download = true, currentResult = current, includePrerelease = true, automatic = false) }
        }

        /** Checks for an update when the automatic check is due; a failed first check leaves nothing shown. */
        fun checkForUpdatesPeriodically() {
            // Since nextAutomaticUpdateCheckAt starts at 0, the first call after launch always
            // checks unless a job is running.
            if (updateJob?.isActive == true || SystemClock.elapsedRealtime() < nextAutomaticUpdateCheckAt) return
            val previous = _appUpdateResult.value
            updateJob =
                viewModelScope.launch {
                    startUpdate(download = false, currentResult = previous ?: AppUpdateResult.Checking, includePrerelease = true, automatic = true)
                    // If the check leaves the result at Checking, it reverts to what was shown
                    // before; on a first check that is null, so nothing appears.
                    _appUpdateResult.compareAndSet(AppUpdateResult.Checking, previous)
                }
        }

        // My identity (MyIdentityScreen): the display name and the public key of the identity link.

        /**
         * Stores [name] as the active identity's display name (blank: the default name), so the
         * next announce carries it; the saved banner shows for a few seconds.
         */
        fun updateDisplayName(name: String) {
            // A blank name falls back to the default display name held in the state.
            val newName = name.trim().ifEmpty { _state.value.defaultDisplayName }
            viewModelScope.launch {
                // Without an active identity nothing is renamed, but the state still takes the
                // name and shows the banner.
                identityRepository.getActiveIdentitySync()?.let { identityRepository.renameIdentity(it.identityHash, newName) }
                _state.update { it.copy(displayName = newName, showSaveSuccess = true) }
                // Each save hides the banner after three seconds, so a second save two seconds
                // after the first loses its banner one second after it appears.
                delay(3_000)
                _state.update { it.copy(showSaveSuccess = false) }
            }
        }

        /** The public key (hex) of the identity behind [destinationHash], as the stack recalls it. */
        suspend fun identityPublicKey(destinationHash: String): String? =
            rnsCore.recallIdentity(destinationHash.hexToByteArray())?.toHexString()

        private companion object {
            // Log tag used by this class.
            const val TAG = "SettingsViewModel"
        }
    }
