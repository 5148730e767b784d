package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.data.db.entity.LocalIdentityEntity
import network.columba.app.rns.api.model.BatteryProfile
import network.columba.app.ui.theme.AppTheme
import network.columba.app.ui.theme.ThemeMode

/**
 * Builds one SettingsState from a combined emission. Slots in os are positional, from index 0
 * (identity) to 18 (theme mode). Their order must match the order of the combined sources, or the
 * casts below throw ClassCastException. Fields not carried by os are copied from the current
 * state, so a new emission does not reset them. Suspends for as long as collector.emit suspends.
 */
@Suppress("UNCHECKED_CAST")
internal suspend inline fun SettingsViewModel.combineSettingsState(
    collector: FlowCollector<SettingsState>,
    os: Array<Any?>,
    defaultName: String,
    identityInfo: Pair<String?, String?>,
) {
            val identity = os[0] as LocalIdentityEntity?
            val autoAnnounce = os[1] as Boolean
            // A null in a slot cast to a non-nullable type, like this one, makes the cast throw.
            // Only slots 0, 3, 4, 9 and 13 accept null.
            val autoAnnInt = os[2] as Int
            val lastAuto = os[3] as Long?
            val lastAdv = os[4] as Long?
            val theme = os[5] as AppTheme
            // This cast checks only that the value is a List. A wrong element type fails later,
            // where an element is read as AppTheme.
            val custom = os[6] as List<AppTheme>
            val isSharedInst = os[7] as Boolean
            val preferOwn = os[8] as Boolean
            val rpcKey = os[9] as String?
            val transportEnabled = os[10] as Boolean
            val battery = os[11] as BatteryProfile
            val deliveryMethod = os[12] as String
            val lastSync = os[13] as Long?
            val autoRetrieve = os[14] as Boolean
            val retrievalInterval = os[15] as Int
            val shareHosting = os[16] as Boolean
            val discoverInterfaces = os[17] as Boolean
            val themeMode = os[18] as ThemeMode

            // Without a stored identity the display name falls back to defaultName, which is also
            // emitted as defaultDisplayName.
            val displayName = identity?.displayName ?: defaultName
            // The hash falls back from the identity row to identityInfo, then to the hash already
            // in state. A missing row therefore never turns a known hash back to null.
            val identityHash = identity?.identityHash ?: identityInfo.first ?: _state.value.identityHash
            // Same fallback order as identityHash, using the second element of identityInfo.
            val destinationHash = identity?.destinationHash ?: identityInfo.second ?: _state.value.destinationHash

            // A single snapshot, so every carried-over field below comes from the same state.
            // These values are set by other state updates, and this emission must not overwrite
            // them.
            val currentState = _state.value
            val newShowSaveSuccess = currentState.showSaveSuccess
            val newIsManualAnnouncing = currentState.isManualAnnouncing
            val newShowManualAnnounceSuccess = currentState.showManualAnnounceSuccess
            val newManualAnnounceError = currentState.manualAnnounceError
            val newShowQrDialog = currentState.showQrDialog
            // Unlike the carried-over fields, icon values come from the identity row, so a null
            // identity clears all three.
            val newIconName = identity?.iconName
            val newIconForegroundColor = identity?.iconForegroundColor
            val newIconBackgroundColor = identity?.iconBackgroundColor
            val newIsRestarting = currentState.isRestarting
            val newNetworkStatus = currentState.networkStatus
            val newIsSharedInstanceBannerExpanded = currentState.isSharedInstanceBannerExpanded
            val newSharedInstanceOnline = currentState.sharedInstanceOnline
            val newSharedInstanceAvailable = currentState.sharedInstanceAvailable
            val newWasUsingSharedInstance = currentState.wasUsingSharedInstance
            val newCurrentRelayName = currentState.currentRelayName
            val newCurrentRelayHops = currentState.currentRelayHops
            val newAutoSelectPropagationNode = currentState.autoSelectPropagationNode
            // While loading, take the stored hosting preference as the applied one
            val newAppliedShareInstanceHosting = if (currentState.isLoading) shareHosting else currentState.appliedShareInstanceHosting
            val newIsHostingSharedInstance = currentState.isHostingSharedInstance
            val newIsHostingShareInstanceConflict = currentState.isHostingShareInstanceConflict
            val newTryPropagationOnFail = currentState.tryPropagationOnFail
            val newIsSyncing = currentState.isSyncing
            val newLocationSharingEnabled = currentState.locationSharingEnabled
            val newActiveSharingSessions = currentState.activeSharingSessions
            val newDefaultSharingDuration = currentState.defaultSharingDuration
            val newLocationPrecisionRadius = currentState.locationPrecisionRadius
            val newNotificationsEnabled = currentState.notificationsEnabled
            val newBlockUnknownSenders = currentState.blockUnknownSenders
            val newAllowCallsFromContactsOnly = currentState.allowCallsFromContactsOnly
            val newAllowVoiceCalls = currentState.allowVoiceCalls
            val newIncomingMessageSizeLimitKb = currentState.incomingMessageSizeLimitKb
            val newMapSourceHttpEnabled = currentState.mapSourceHttpEnabled
            val newMapSourceRmspEnabled = currentState.mapSourceRmspEnabled
            val newMapMarkerDeclutterEnabled = currentState.mapMarkerDeclutterEnabled
            val newRmspServerCount = currentState.rmspServerCount
            val newHasOfflineMaps = currentState.hasOfflineMaps
            val newTelemetryCollectorEnabled = currentState.telemetryCollectorEnabled
            val newTelemetryCollectorAddress = currentState.telemetryCollectorAddress
            val newTelemetrySendIntervalSeconds = currentState.telemetrySendIntervalSeconds
            val newLastTelemetrySendTime = currentState.lastTelemetrySendTime
            val newIsSendingTelemetry = currentState.isSendingTelemetry
            val newTelemetryRequestEnabled = currentState.telemetryRequestEnabled
            val newTelemetryRequestIntervalSeconds = currentState.telemetryRequestIntervalSeconds
            val newLastTelemetryRequestTime = currentState.lastTelemetryRequestTime
            val newIsRequestingTelemetry = currentState.isRequestingTelemetry
            val newTelemetryHostModeEnabled = currentState.telemetryHostModeEnabled
            val newTelemetryAllowedRequesters = currentState.telemetryAllowedRequesters
            val newContacts = currentState.contacts
            val newReticulumVersion = currentState.reticulumVersion
            val newLxmfVersion = currentState.lxmfVersion
            val newBleReticulumVersion = currentState.bleReticulumVersion
            val newLxstVersion = currentState.lxstVersion
            val newCardExpansionStates = currentState.cardExpansionStates
            val newSortMessagesBySentTime = currentState.sortMessagesBySentTime
            val newBottomNavTabs = currentState.bottomNavTabs
            val newNomadNetLastNodeHash = currentState.nomadNetLastNodeHash
            val newNomadNetLastViewPath = currentState.nomadNetLastViewPath

            // isLoading is always false here, so after the first emission
            // appliedShareInstanceHosting keeps its value while shareInstanceHostingEnabled
            // follows the stored preference; the two can then differ. The result goes only to
            // collector; _state is not written by this function.
            collector.emit(
                SettingsState(
                    displayName = displayName,
                    defaultDisplayName = defaultName,
                    isLoading = false,
                    showSaveSuccess = newShowSaveSuccess,
                    autoAnnounceEnabled = autoAnnounce,
                    autoAnnounceIntervalHours = autoAnnInt,
                    lastAutoAnnounceTime = lastAuto,
                    lastAdvertisedTime = lastAdv,
                    isManualAnnouncing = newIsManualAnnouncing,
                    showManualAnnounceSuccess = newShowManualAnnounceSuccess,
                    manualAnnounceError = newManualAnnounceError,
                    identityHash = identityHash,
                    destinationHash = destinationHash,
                    showQrDialog = newShowQrDialog,
                    iconName = newIconName,
                    iconForegroundColor = newIconForegroundColor,
                    iconBackgroundColor = newIconBackgroundColor,
                    currentTheme = theme,
                    customThemes = custom,
                    currentThemeMode = themeMode,
                    isRestarting = newIsRestarting,
                    networkStatus = newNetworkStatus,
                    preferOwnInstance = preferOwn,
                    isSharedInstance = isSharedInst,
                    isSharedInstanceBannerExpanded = newIsSharedInstanceBannerExpanded,
                    rpcKey = rpcKey,
                    wasUsingSharedInstance = newWasUsingSharedInstance,
                    sharedInstanceAvailable = newSharedInstanceAvailable,
                    sharedInstanceOnline = newSharedInstanceOnline,
                    defaultDeliveryMethod = deliveryMethod,
                    tryPropagationOnFail = newTryPropagationOnFail,
                    autoSelectPropagationNode = newAutoSelectPropagationNode,
                    currentRelayName = newCurrentRelayName,
                    currentRelayHops = newCurrentRelayHops,
                    autoRetrieveEnabled = autoRetrieve,
                    retrievalIntervalSeconds = retrievalInterval,
                    lastSyncTimestamp = lastSync,
                    isSyncing = newIsSyncing,
                    transportNodeEnabled = transportEnabled,
                    batteryProfile = battery,
                    discoverInterfacesEnabled = discoverInterfaces,
                    shareInstanceHostingEnabled = shareHosting,
                    appliedShareInstanceHosting = newAppliedShareInstanceHosting,
                    isHostingSharedInstance = newIsHostingSharedInstance,
                    isHostingShareInstanceConflict = newIsHostingShareInstanceConflict,
                    locationSharingEnabled = newLocationSharingEnabled,
                    activeSharingSessions = newActiveSharingSessions,
                    defaultSharingDuration = newDefaultSharingDuration,
                    locationPrecisionRadius = newLocationPrecisionRadius,
                    notificationsEnabled = newNotificationsEnabled,
                    blockUnknownSenders = newBlockUnknownSenders,
                    allowCallsFromContactsOnly = newAllowCallsFromContactsOnly,
                    allowVoiceCalls = newAllowVoiceCalls,
                    incomingMessageSizeLimitKb = newIncomingMessageSizeLimitKb,
                    mapSourceHttpEnabled = newMapSourceHttpEnabled,
                    mapSourceRmspEnabled = newMapSourceRmspEnabled,
                    mapMarkerDeclutterEnabled = newMapMarkerDeclutterEnabled,
                    rmspServerCount = newRmspServerCount,
                    hasOfflineMaps = newHasOfflineMaps,
                    telemetryCollectorEnabled = newTelemetryCollectorEnabled,
                    telemetryCollectorAddress = newTelemetryCollectorAddress,
                    telemetrySendIntervalSeconds = newTelemetrySendIntervalSeconds,
                    lastTelemetrySendTime = newLastTelemetrySendTime,
                    isSendingTelemetry = newIsSendingTelemetry,
                    telemetryRequestEnabled = newTelemetryRequestEnabled,
                    telemetryRequestIntervalSeconds = newTelemetryRequestIntervalSeconds,
                    lastTelemetryRequestTime = newLastTelemetryRequestTime,
                    isRequestingTelemetry = newIsRequestingTelemetry,
                    telemetryHostModeEnabled = newTelemetryHostModeEnabled,
                    telemetryAllowedRequesters = newTelemetryAllowedRequesters,
                    contacts = newContacts,
                    reticulumVersion = newReticulumVersion,
                    lxmfVersion = newLxmfVersion,
                    bleReticulumVersion = newBleReticulumVersion,
                    lxstVersion = newLxstVersion,
                    cardExpansionStates = newCardExpansionStates,
                    sortMessagesBySentTime = newSortMessagesBySentTime,
                    bottomNavTabs = newBottomNavTabs,
                    nomadNetLastNodeHash = newNomadNetLastNodeHash,
                    nomadNetLastViewPath = newNomadNetLastViewPath,
                    sharedInstanceNetworkStatus = currentState.sharedInstanceNetworkStatus,
                    imageCompressionPreset = currentState.imageCompressionPreset,
                    detectedCompressionPreset = currentState.detectedCompressionPreset,
                    isTelemetryCollectorRunning = currentState.isTelemetryCollectorRunning,
                    isTelemetryCollectorMonitorRunning = currentState.isTelemetryCollectorMonitorRunning,
                ),
            )
}
