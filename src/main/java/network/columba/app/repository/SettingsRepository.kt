package network.columba.app.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.isActive
import network.columba.app.data.repository.CustomThemeRepository
import network.columba.app.data.model.ImageCompressionPreset
import network.columba.app.map.TileSource
import network.columba.app.ui.theme.AppTheme
import network.columba.app.ui.theme.standardThemes
import network.columba.app.util.DestinationHashValidator

/** The app's settings store, one file per process. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/** The base URL of the HTTP tile server (where its TileJSON is); the public server unless set. */
val Context.mapTileServerUrlFlow: Flow<String>
    get() = dataStore.data.map { it[SettingsRepository.PreferencesKeys.MAP_TILE_SERVER_URL] ?: TileSource.Http().baseUrl }

/**
 * Repository responsible for managing user settings and preferences.
 */
class SettingsRepository(
    private val context: Context,
    private val customThemeRepository: CustomThemeRepository,
) {
    /** Keys of the stored settings. */
    object PreferencesKeys {
        val HAS_COMPLETED_ONBOARDING = booleanPreferencesKey("has_completed_onboarding")
        val CRASH_REPORTING_CONSENT = booleanPreferencesKey("crash_reporting_consent")
        val HAS_DISMISSED_LOCATION_PERMISSION_SHEET = booleanPreferencesKey("has_dismissed_location_permission_sheet")
        val HAS_SEEN_CRASH_REPORTING_PROMPT = booleanPreferencesKey("has_seen_crash_reporting_prompt")
        val PREFERRED_NODES_IMPORT_OFFERED = booleanPreferencesKey("preferred_nodes_import_offered")
        val MAP_MARKER_DECLUTTER_ENABLED = booleanPreferencesKey("map_marker_declutter_enabled")
        val MAP_SOURCE_HTTP_ENABLED = booleanPreferencesKey("map_source_http_enabled")
        val MAP_SOURCE_RMSP_ENABLED = booleanPreferencesKey("map_source_rmsp_enabled")
        val ALLOW_CALLS_FROM_CONTACTS_ONLY = booleanPreferencesKey("allow_calls_from_contacts_only")
        val BLOCK_UNKNOWN_SENDERS = booleanPreferencesKey("block_unknown_senders")
        val MAP_STYLE_PREFERENCE = stringPreferencesKey("map_style_preference")
        val NOMADNET_RENDERING_MODE = stringPreferencesKey("nomadnet_rendering_mode")
        val NOMADNET_IMAGE_LOADING_MODE = stringPreferencesKey("nomadnet_image_loading_mode")
        val NOMADNET_LAST_NODE = stringPreferencesKey("nomadnet_last_node")
        val NOMADNET_LAST_PATH = stringPreferencesKey("nomadnet_last_path")
        val NOMADNET_AUTO_IDENTIFY_NODES = stringSetPreferencesKey("nomadnet_auto_identify_nodes")

        /** The app-update server's base URL (RadioCraftUpdates); unset means the built-in server. */
        val UPDATE_SERVER_URL = stringPreferencesKey("update_server_url")
        val AUTO_ANNOUNCE_ENABLED = booleanPreferencesKey("auto_announce_enabled")
        val AUTO_ANNOUNCE_INTERVAL_HOURS = intPreferencesKey("auto_announce_interval_hours")
        val LAST_AUTO_ANNOUNCE_TIME = longPreferencesKey("last_auto_announce_time")
        val LAST_ADVERTISED_TIME = longPreferencesKey("last_advertised_time")
        val TRANSPORT_NODE_ENABLED = booleanPreferencesKey("transport_node_enabled")
        val SHARE_INSTANCE_HOSTING_ENABLED = booleanPreferencesKey("share_instance_hosting_enabled")
        val BOTTOM_NAV_TABS = stringPreferencesKey("bottom_nav_tabs")
        val LOCATION_SHARING_ENABLED = booleanPreferencesKey("location_sharing_enabled")
        val TELEMETRY_ALLOWED_REQUESTERS = stringSetPreferencesKey("telemetry_allowed_requesters")
        val TELEMETRY_COLLECTOR_ADDRESS = stringPreferencesKey("telemetry_collector_address")
        val DEFAULT_SHARING_DURATION = stringPreferencesKey("default_sharing_duration")
        val LOCATION_PRECISION_RADIUS = intPreferencesKey("location_precision_radius")
        val TELEMETRY_COLLECTOR_ENABLED = booleanPreferencesKey("telemetry_collector_enabled")
        val TELEMETRY_SEND_INTERVAL_SECONDS = intPreferencesKey("telemetry_send_interval_seconds")
        val TELEMETRY_REQUEST_ENABLED = booleanPreferencesKey("telemetry_request_enabled")
        val TELEMETRY_HOST_MODE_ENABLED = booleanPreferencesKey("telemetry_host_mode_enabled")
        val NOTIFICATIONS_ENABLED = booleanPreferencesKey("notifications_enabled")
        val ALLOW_VOICE_CALLS = booleanPreferencesKey("allow_voice_calls")
        val IMAGE_COMPRESSION_PRESET = stringPreferencesKey("image_compression_preset")
        val AUTOCONNECT_COUNT = intPreferencesKey("autoconnect_discovered_count")
        val AUTOCONNECT_PENDING_RESTART = booleanPreferencesKey("autoconnect_discovered_pending_restart")
        val THEME_PREFERENCE = stringPreferencesKey("theme_preference")
        val MAP_TILE_SERVER_URL = stringPreferencesKey("map_tile_server_url")
    }

    /**
     * Node hashes in their stored form: trimmed and lowercase, keeping only 32-digit hex hashes.
     */
    fun normalizeNomadNetNodeHashes(hashes: Set<String>): Set<String> =
        hashes.mapNotNull { (DestinationHashValidator.validate(it) as? DestinationHashValidator.ValidationResult.Valid)?.normalizedHash }.toSet()

    /**
     * Clears the saved NomadNet last node hash and path from preferences.
     */
    suspend fun clearNomadNetLastNodeHash() {
        // Both keys are removed inside one edit transaction, so readers never see a node without
        // its path or the reverse. Removing a key that was never stored does nothing.
        context.dataStore.edit { preferences ->
            preferences.remove(PreferencesKeys.NOMADNET_LAST_NODE)
            preferences.remove(PreferencesKeys.NOMADNET_LAST_PATH)
        }
    }

    /**
     * Setting to allow calls from saved contacts only.
     */
    val allowCallsFromContactsOnly: Flow<Boolean> =
        context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.ALLOW_CALLS_FROM_CONTACTS_ONLY] ?: true // Default to true
        }

    /**
     * Defaults to true until the user stores a value. Like the other flows here, it re-emits
     * whenever any preference changes, including unrelated keys.
     */
    val blockUnknownSenders: Flow<Boolean> =
        context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.BLOCK_UNKNOWN_SENDERS] ?: true
        }

    /**
     * Network settings: Allow HTTP (clearnet) map tile downloads.
     * Default: true (HTTP sources enabled).
     */
    val mapSourceHttpEnabled: Flow<Boolean> =
        context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.MAP_SOURCE_HTTP_ENABLED] ?: true
        }

    /**
     * Network settings: Allow RMSP (Reticulum) map tile downloads.
     * Default: false (RMSP sources disabled).
     */
    val mapSourceRmspEnabled: Flow<Boolean> =
        context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.MAP_SOURCE_RMSP_ENABLED] ?: false
        }

    val hasCompletedOnboardingFlow: Flow<Boolean> =
        flow { context.dataStore.data.collect(CompletedOnboardingCollector(this)) }

    val crashReportingConsentFlow: Flow<Boolean> =
        flow { context.dataStore.data.collect(CrashReportingConsentCollector(this)) }

    val hasSeenCrashReportingPromptFlow: Flow<Boolean> =
        flow { context.dataStore.data.collect(SeenCrashReportingPromptCollector(this)) }

    val hasDismissedLocationPermissionSheetFlow: Flow<Boolean> =
        flow { context.dataStore.data.collect(DismissedLocationPermissionSheetCollector(this)) }

    val preferredNodesImportOfferedFlow: Flow<Boolean> =
        flow { context.dataStore.data.collect(PreferredNodesImportOfferedCollector(this)) }

    val mapMarkerDeclutterEnabled: Flow<Boolean> =
        context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.MAP_MARKER_DECLUTTER_ENABLED] ?: false
        }

    suspend fun saveMapMarkerDeclutterEnabled(enabled: Boolean) {
        context.dataStore.edit { it.putMapMarkerDeclutterEnabled(enabled) }
    }

    suspend fun saveMapSourceHttpEnabled(enabled: Boolean) {
        context.dataStore.edit { it.putMapSourceHttpEnabled(enabled) }
    }

    suspend fun saveMapSourceRmspEnabled(enabled: Boolean) {
        context.dataStore.edit { it.putMapSourceRmspEnabled(enabled) }
    }

    /**
     * Allows HTTP tile downloads, which is the same setting as [mapSourceHttpEnabled].
     */
    suspend fun saveHttpEnabledForDownload(enabled: Boolean) {
        context.dataStore.edit(HttpEnabledForDownloadUpdate(enabled))
    }

    /** The stored NomadNet rendering mode name, or null before one is chosen. */
    val nomadNetRenderingMode: Flow<String?> =
        context.dataStore.data.map { preferences -> preferences[PreferencesKeys.NOMADNET_RENDERING_MODE] }

    suspend fun saveNomadNetRenderingMode(modeName: String) {
        context.dataStore.edit(NomadNetRenderingModeUpdate(modeName))
    }

    /** The stored NomadNet image-loading mode (lowercase), or null before one is chosen. */
    val nomadNetImageLoadingMode: Flow<String?> =
        context.dataStore.data.map { preferences -> preferences[PreferencesKeys.NOMADNET_IMAGE_LOADING_MODE] }

    suspend fun saveNomadNetImageLoadingMode(modeName: String) {
        context.dataStore.edit { it.putNomadNetImageLoadingMode(modeName) }
    }

    /** Nodes that the user's identity is sent to automatically, normalized. */
    val nomadNetAutoIdentifyNodes: Flow<Set<String>> = NomadNetAutoIdentifyNodesFlow(context.dataStore.data, this)

    /** Adds the node to, or removes it from, the auto-identify set; an invalid hash is ignored. */
    suspend fun setNomadNetAutoIdentifyNode(
        nodeHash: String,
        enabled: Boolean,
    ) {
        val normalized = normalizeNomadNetNodeHashes(setOf(nodeHash)).firstOrNull() ?: return
        context.dataStore.edit(NomadNetAutoIdentifyNodeUpdate(enabled, normalized, this))
    }

    suspend fun saveNomadNetAutoIdentifyNodes(nodeHashes: Set<String>) {
        val normalized = normalizeNomadNetNodeHashes(nodeHashes)
        context.dataStore.edit { it.putNomadNetAutoIdentifyNodes(normalized) }
    }

    val nomadNetLastPage: Flow<NomadNetLastPage> =
        context.dataStore.data.map { preferences ->
            NomadNetLastPage(preferences[PreferencesKeys.NOMADNET_LAST_NODE], preferences[PreferencesKeys.NOMADNET_LAST_PATH])
        }

    /** Saves the last visited page, unless the calling coroutine has been cancelled meanwhile. */
    suspend fun saveNomadNetLastPage(
        nodeHash: String,
        viewPath: String,
    ) {
        val caller = currentCoroutineContext()
        context.dataStore.edit { it.putNomadNetLastNodeHash({ caller.isActive }, nodeHash, viewPath) }
    }

    /** The user's themes. */
    val customThemesFlow: Flow<List<AppTheme>> = customThemeRepository.appThemes

    /** The applied theme: a standard one by its name, a custom one by "custom:" and its id; Vibrant until one is applied. */
    val themePreferenceFlow: Flow<AppTheme> =
        combine(context.dataStore.data, customThemesFlow) { preferences, custom ->
            (standardThemes + custom).firstOrNull { it.preferenceName == preferences[PreferencesKeys.THEME_PREFERENCE] } ?: AppTheme.Vibrant
        }

    private val AppTheme.preferenceName get() = if (this is AppTheme.Custom) "custom:$id" else displayName

    suspend fun saveThemePreference(theme: AppTheme) {
        context.dataStore.edit { it[PreferencesKeys.THEME_PREFERENCE] = theme.preferenceName }
    }

    // Settings of the settings screen (SettingsViewModel, AutoAnnounceManager, bottom bar).
    private fun <T> stored(
        key: Preferences.Key<T>,
        default: T,
    ): Flow<T> = context.dataStore.data.map { it[key] ?: default }

    private suspend fun <T> save(
        key: Preferences.Key<T>,
        value: T,
    ) {
        context.dataStore.edit { it[key] = value }
    }

    val autoAnnounceEnabledFlow: Flow<Boolean> = stored(PreferencesKeys.AUTO_ANNOUNCE_ENABLED, false)
    val autoAnnounceIntervalHoursFlow: Flow<Int> = stored(PreferencesKeys.AUTO_ANNOUNCE_INTERVAL_HOURS, 3)
    val lastAutoAnnounceTimeFlow: Flow<Long?> = context.dataStore.data.map { it[PreferencesKeys.LAST_AUTO_ANNOUNCE_TIME] }
    val lastAdvertisedTimeFlow: Flow<Long?> = context.dataStore.data.map { it[PreferencesKeys.LAST_ADVERTISED_TIME] }
    val transportNodeEnabledFlow: Flow<Boolean> = stored(PreferencesKeys.TRANSPORT_NODE_ENABLED, false)
    val shareInstanceHostingEnabledFlow: Flow<Boolean> = stored(PreferencesKeys.SHARE_INSTANCE_HOSTING_ENABLED, false)

    /** The tabs of the bottom bar as a comma-separated list of NavTab names; empty means all. */
    val bottomNavTabsFlow: Flow<String> = stored(PreferencesKeys.BOTTOM_NAV_TABS, "")

    suspend fun saveAutoAnnounceEnabled(enabled: Boolean) = save(PreferencesKeys.AUTO_ANNOUNCE_ENABLED, enabled)

    suspend fun saveAutoAnnounceIntervalHours(hours: Int) = save(PreferencesKeys.AUTO_ANNOUNCE_INTERVAL_HOURS, hours)

    suspend fun saveLastAutoAnnounceTime(time: Long) = save(PreferencesKeys.LAST_AUTO_ANNOUNCE_TIME, time)

    suspend fun saveLastAdvertisedTime(time: Long) = save(PreferencesKeys.LAST_ADVERTISED_TIME, time)

    suspend fun saveTransportNodeEnabled(enabled: Boolean) = save(PreferencesKeys.TRANSPORT_NODE_ENABLED, enabled)

    suspend fun saveShareInstanceHostingEnabled(enabled: Boolean) = save(PreferencesKeys.SHARE_INSTANCE_HOSTING_ENABLED, enabled)

    suspend fun saveAllowCallsFromContactsOnly(enabled: Boolean) = save(PreferencesKeys.ALLOW_CALLS_FROM_CONTACTS_ONLY, enabled)

    suspend fun saveBlockUnknownSenders(enabled: Boolean) = save(PreferencesKeys.BLOCK_UNKNOWN_SENDERS, enabled)

    suspend fun saveBottomNavTabs(tabs: String) = save(PreferencesKeys.BOTTOM_NAV_TABS, tabs)

    // Map (map tab, offline maps).
    suspend fun saveHasDismissedLocationPermissionSheet() = save(PreferencesKeys.HAS_DISMISSED_LOCATION_PERMISSION_SHEET, true)

    val mapTileServerUrlFlow: Flow<String> = context.mapTileServerUrlFlow

    suspend fun saveMapTileServerUrl(url: String) = save(PreferencesKeys.MAP_TILE_SERVER_URL, url)

    // Discovered interfaces: how many of them the stack connects to on its own.
    val autoconnectDiscoveredCountFlow: Flow<Int> = stored(PreferencesKeys.AUTOCONNECT_COUNT, 0)

    /** Stores the count, with whether it waits for a restart of the stack to take effect. */
    suspend fun saveAutoconnectDiscoveredCountAndPending(
        count: Int,
        pendingRestart: Boolean,
    ) {
        context.dataStore.edit {
            it[PreferencesKeys.AUTOCONNECT_COUNT] = count
            it[PreferencesKeys.AUTOCONNECT_PENDING_RESTART] = pendingRestart
        }
    }

    /** Whether the user shares their location at all (the master switch of location sharing). */
    val locationSharingEnabledFlow: Flow<Boolean> = stored(PreferencesKeys.LOCATION_SHARING_ENABLED, false)

    /** Destination hashes of the contacts allowed to request the user's location. */
    val telemetryAllowedRequestersFlow: Flow<Set<String>> = stored(PreferencesKeys.TELEMETRY_ALLOWED_REQUESTERS, emptySet())

    /** The destination hash of the contact that hosts the user's location-sharing group, if any. */
    val telemetryCollectorAddressFlow: Flow<String?> = context.dataStore.data.map { it[PreferencesKeys.TELEMETRY_COLLECTOR_ADDRESS] }

    suspend fun saveLocationSharingEnabled(enabled: Boolean) = save(PreferencesKeys.LOCATION_SHARING_ENABLED, enabled)

    suspend fun saveTelemetryAllowedRequesters(hashes: Set<String>) = save(PreferencesKeys.TELEMETRY_ALLOWED_REQUESTERS, hashes)

    suspend fun saveTelemetryCollectorAddress(hash: String) = save(PreferencesKeys.TELEMETRY_COLLECTOR_ADDRESS, hash)

    /** The [network.columba.app.service.SharingDuration] name offered first when the user shares their location. */
    val defaultSharingDurationFlow: Flow<String> = stored(PreferencesKeys.DEFAULT_SHARING_DURATION, "ONE_HOUR")

    /** The radius (m) to which a shared position is coarsened; 0 shares it precisely. */
    val locationPrecisionRadiusFlow: Flow<Int> = stored(PreferencesKeys.LOCATION_PRECISION_RADIUS, 0)

    /** Whether the user's position goes to the group host ([telemetryCollectorAddressFlow]) at intervals. */
    val telemetryCollectorEnabledFlow: Flow<Boolean> = stored(PreferencesKeys.TELEMETRY_COLLECTOR_ENABLED, false)

    val telemetrySendIntervalSecondsFlow: Flow<Int> = stored(PreferencesKeys.TELEMETRY_SEND_INTERVAL_SECONDS, 300)

    /** Whether the group host is asked for the group's positions (set by an imported backup). */
    val telemetryRequestEnabledFlow: Flow<Boolean> = stored(PreferencesKeys.TELEMETRY_REQUEST_ENABLED, false)

    /** Whether this node answers the allowed requesters' location requests (set by an imported backup). */
    val telemetryHostModeEnabledFlow: Flow<Boolean> = stored(PreferencesKeys.TELEMETRY_HOST_MODE_ENABLED, false)

    val notificationsEnabledFlow: Flow<Boolean> = stored(PreferencesKeys.NOTIFICATIONS_ENABLED, true)

    val allowVoiceCallsFlow: Flow<Boolean> = stored(PreferencesKeys.ALLOW_VOICE_CALLS, true)

    val imageCompressionPresetFlow: Flow<ImageCompressionPreset> =
        context.dataStore.data.map { prefs ->
            ImageCompressionPreset.entries.firstOrNull { it.name == prefs[PreferencesKeys.IMAGE_COMPRESSION_PRESET] } ?: ImageCompressionPreset.AUTO
        }

    suspend fun saveDefaultSharingDuration(duration: String) = save(PreferencesKeys.DEFAULT_SHARING_DURATION, duration)

    suspend fun saveLocationPrecisionRadius(meters: Int) = save(PreferencesKeys.LOCATION_PRECISION_RADIUS, meters)

    suspend fun saveTelemetryCollectorEnabled(enabled: Boolean) = save(PreferencesKeys.TELEMETRY_COLLECTOR_ENABLED, enabled)

    suspend fun saveNotificationsEnabled(enabled: Boolean) = save(PreferencesKeys.NOTIFICATIONS_ENABLED, enabled)

    suspend fun saveAllowVoiceCalls(enabled: Boolean) = save(PreferencesKeys.ALLOW_VOICE_CALLS, enabled)

    /** Points the app update at another server (a local one in tests and runs). */
    suspend fun saveUpdateServerUrl(url: String) = save(PreferencesKeys.UPDATE_SERVER_URL, url)

    // Onboarding and data migration.
    suspend fun markOnboardingCompleted() = save(PreferencesKeys.HAS_COMPLETED_ONBOARDING, true)

    /** Stores the answer to the crash-reporting prompt, which then counts as seen. */
    suspend fun saveCrashReportingConsent(consent: Boolean) {
        context.dataStore.edit {
            it[PreferencesKeys.CRASH_REPORTING_CONSENT] = consent
            it[PreferencesKeys.HAS_SEEN_CRASH_REPORTING_PROMPT] = true
        }
    }

    /** Every stored setting by its key name. */
    suspend fun allSettings(): Map<String, Any> = context.dataStore.data.first().asMap().mapKeys { it.key.name }

    /** Replaces every stored setting with [settings] (values as [allSettings] gives them). */
    suspend fun replaceAllSettings(settings: Map<String, Any>) {
        context.dataStore.edit { preferences ->
            preferences.clear()
            settings.forEach { (name, value) ->
                @Suppress("UNCHECKED_CAST")
                when (value) {
                    is Boolean -> preferences[booleanPreferencesKey(name)] = value
                    is Int -> preferences[intPreferencesKey(name)] = value
                    is Long -> preferences[longPreferencesKey(name)] = value
                    is Float -> preferences[floatPreferencesKey(name)] = value
                    is Double -> preferences[doublePreferencesKey(name)] = value
                    is String -> preferences[stringPreferencesKey(name)] = value
                    is Set<*> -> preferences[stringSetPreferencesKey(name)] = value as Set<String>
                }
            }
        }
    }
}
