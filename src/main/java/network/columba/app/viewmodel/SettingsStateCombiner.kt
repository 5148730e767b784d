/*
 * Maps one combined emission onto a complete SettingsState and hands it to the given collector
 * rather than writing _state itself. The positional values supply the stored settings. The
 * identity fields fall back first to identityInfo and then to the current state. Every remaining
 * field is carried over from _state.value. As an extension on SettingsViewModel it reads _state
 * directly, and it runs once for each combined emission passed to it.
 */
package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.data.db.entity.LocalIdentityEntity
import network.columba.app.rns.api.model.BatteryProfile
import network.columba.app.ui.theme.AppTheme
import network.columba.app.ui.theme.ThemeMode

/**
 * Builds one SettingsState from a combined emission. Slots in values are positional, from index 0
 * (identity) to 18 (theme mode). Their order must match the order of the combined sources, or the
 * casts below throw ClassCastException. Fields not carried by values are copied from the current
 * state, so a new emission does not reset them. Suspends for as long as collector.emit suspends.
 */
@Suppress("UNCHECKED_CAST")
internal suspend inline fun SettingsViewModel.combineSettingsState(
    collector: FlowCollector<SettingsState>,
    values: Array<Any?>,
    defaultName: String,
    identityInfo: Pair<String?, String?>,
) {
            // A null identity means no local identity row was supplied. In that case the display
            // name, both hashes and the icon fields fall back below instead of failing.
            val identity = values[0] as LocalIdentityEntity?
            val autoAnnounce = values[1] as Boolean
            // The interval is in hours and passes unchanged into autoAnnounceIntervalHours, with
            // no range check here.
            val autoAnnInt = values[2] as Int
            // Both announce timestamps are nullable, and a null passes through to the emitted
            // state as is.
            val lastAuto = values[3] as Long?
            val lastAdv = values[4] as Long?
            val theme = values[5] as AppTheme
            // Because of type erasure this cast checks only that the slot holds a List. A wrong
            // element type fails later, where a theme is read, which is why the unchecked warning
            // is suppressed.
            val custom = values[6] as List<AppTheme>
            val isSharedInst = values[7] as Boolean
            val preferOwn = values[8] as Boolean
            // A null RPC key stays null in the emitted state.
            val rpcKey = values[9] as String?
            val transportEnabled = values[10] as Boolean
            val battery = values[11] as BatteryProfile
            // Non-null casts such as this one throw if their slot holds null, unlike the nullable
            // slots such as 3, 4, 9 and 13.
            val deliveryMethod = values[12] as String
            val lastSync = values[13] as Long?
            val autoRetrieve = values[14] as Boolean
            // The value is stored as retrievalIntervalSeconds with no unit conversion.
            val retrievalInterval = values[15] as Int
            val shareHosting = values[16] as Boolean
            val discoverInterfaces = values[17] as Boolean
            // Theme mode sits in the last slot even though it is set next to currentTheme. Any new
            // slot must therefore be added here at the same index as its new combined source.
            val themeMode = values[18] as ThemeMode

            // With a null identity the default name is shown. defaultName is also kept separately
            // as defaultDisplayName.
            val displayName = identity?.displayName ?: defaultName
            // The fallback chain is the identity's hash, then identityInfo.first, then the hash
            // already in state. For example, with identity null and identityInfo.first null, the
            // previous hash is kept instead of being cleared.
            val identityHash = identity?.identityHash ?: identityInfo.first ?: _state.value.identityHash
            // This follows the same chain using identityInfo.second, so the destination hash is
            // also preserved when neither source has one.
            val destinationHash = identity?.destinationHash ?: identityInfo.second ?: _state.value.destinationHash

            // This snapshot is read once, and every field not carried in values is copied from it.
            // That way values written by other code survive the rebuild, for example
            // notificationsEnabled, blockUnknownSenders, hasOfflineMaps and
            // telemetryCollectorEnabled, which are set by the Boolean collectors.
            val currentState = _state.value

            // isLoading is always emitted as false. appliedShareInstanceHosting takes the stored
            // hosting value only while the snapshot still shows loading. Once a state with
            // isLoading false has been written back to _state, later emissions keep the earlier
            // applied value, so a changed preference is not treated as applied. The icon fields
            // come straight from identity and are null without one.
            collector.emit(
                SettingsState(
                    displayName = displayName,
                    defaultDisplayName = defaultName,
                    isLoading = false,
                    showSaveSuccess = currentState.showSaveSuccess,
                    autoAnnounceEnabled = autoAnnounce,
                    autoAnnounceIntervalHours = autoAnnInt,
                    lastAutoAnnounceTime = lastAuto,
                    lastAdvertisedTime = lastAdv,
                    isManualAnnouncing = currentState.isManualAnnouncing,
                    showManualAnnounceSuccess = currentState.showManualAnnounceSuccess,
                    manualAnnounceError = currentState.manualAnnounceError,
                    identityHash = identityHash,
                    destinationHash = destinationHash,
                    showQrDialog = currentState.showQrDialog,
                    iconName = identity?.iconName,
                    iconForegroundColor = identity?.iconForegroundColor,
                    iconBackgroundColor = identity?.iconBackgroundColor,
                    currentTheme = theme,
                    customThemes = custom,
                    currentThemeMode = themeMode,
                    isRestarting = currentState.isRestarting,
                    networkStatus = currentState.networkStatus,
                    preferOwnInstance = preferOwn,
                    isSharedInstance = isSharedInst,
                    isSharedInstanceBannerExpanded = currentState.isSharedInstanceBannerExpanded,
                    rpcKey = rpcKey,
                    wasUsingSharedInstance = currentState.wasUsingSharedInstance,
                    sharedInstanceAvailable = currentState.sharedInstanceAvailable,
                    sharedInstanceOnline = currentState.sharedInstanceOnline,
                    defaultDeliveryMethod = deliveryMethod,
                    tryPropagationOnFail = currentState.tryPropagationOnFail,
                    autoSelectPropagationNode = currentState.autoSelectPropagationNode,
                    currentRelayName = currentState.currentRelayName,
                    currentRelayHops = currentState.currentRelayHops,
                    autoRetrieveEnabled = autoRetrieve,
                    retrievalIntervalSeconds = retrievalInterval,
                    lastSyncTimestamp = lastSync,
                    isSyncing = currentState.isSyncing,
                    transportNodeEnabled = transportEnabled,
                    batteryProfile = battery,
                    discoverInterfacesEnabled = discoverInterfaces,
                    shareInstanceHostingEnabled = shareHosting,
                    // While loading, take the stored hosting preference as the applied one
                    appliedShareInstanceHosting = if (currentState.isLoading) shareHosting else currentState.appliedShareInstanceHosting,
                    isHostingSharedInstance = currentState.isHostingSharedInstance,
                    isHostingShareInstanceConflict = currentState.isHostingShareInstanceConflict,
                    locationSharingEnabled = currentState.locationSharingEnabled,
                    activeSharingSessions = currentState.activeSharingSessions,
                    defaultSharingDuration = currentState.defaultSharingDuration,
                    locationPrecisionRadius = currentState.locationPrecisionRadius,
                    notificationsEnabled = currentState.notificationsEnabled,
                    blockUnknownSenders = currentState.blockUnknownSenders,
                    allowCallsFromContactsOnly = currentState.allowCallsFromContactsOnly,
                    allowVoiceCalls = currentState.allowVoiceCalls,
                    incomingMessageSizeLimitKb = currentState.incomingMessageSizeLimitKb,
                    mapSourceHttpEnabled = currentState.mapSourceHttpEnabled,
                    mapSourceRmspEnabled = currentState.mapSourceRmspEnabled,
                    mapMarkerDeclutterEnabled = currentState.mapMarkerDeclutterEnabled,
                    rmspServerCount = currentState.rmspServerCount,
                    hasOfflineMaps = currentState.hasOfflineMaps,
                    telemetryCollectorEnabled = currentState.telemetryCollectorEnabled,
                    telemetryCollectorAddress = currentState.telemetryCollectorAddress,
                    telemetrySendIntervalSeconds = currentState.telemetrySendIntervalSeconds,
                    lastTelemetrySendTime = currentState.lastTelemetrySendTime,
                    isSendingTelemetry = currentState.isSendingTelemetry,
                    telemetryRequestEnabled = currentState.telemetryRequestEnabled,
                    telemetryRequestIntervalSeconds = currentState.telemetryRequestIntervalSeconds,
                    lastTelemetryRequestTime = currentState.lastTelemetryRequestTime,
                    isRequestingTelemetry = currentState.isRequestingTelemetry,
                    telemetryHostModeEnabled = currentState.telemetryHostModeEnabled,
                    telemetryAllowedRequesters = currentState.telemetryAllowedRequesters,
                    contacts = currentState.contacts,
                    reticulumVersion = currentState.reticulumVersion,
                    lxmfVersion = currentState.lxmfVersion,
                    bleReticulumVersion = currentState.bleReticulumVersion,
                    lxstVersion = currentState.lxstVersion,
                    cardExpansionStates = currentState.cardExpansionStates,
                    sortMessagesBySentTime = currentState.sortMessagesBySentTime,
                    bottomNavTabs = currentState.bottomNavTabs,
                    nomadNetLastNodeHash = currentState.nomadNetLastNodeHash,
                    nomadNetLastViewPath = currentState.nomadNetLastViewPath,
                    sharedInstanceNetworkStatus = currentState.sharedInstanceNetworkStatus,
                    imageCompressionPreset = currentState.imageCompressionPreset,
                    detectedCompressionPreset = currentState.detectedCompressionPreset,
                    isTelemetryCollectorRunning = currentState.isTelemetryCollectorRunning,
                    isTelemetryCollectorMonitorRunning = currentState.isTelemetryCollectorMonitorRunning,
                ),
            )
}
