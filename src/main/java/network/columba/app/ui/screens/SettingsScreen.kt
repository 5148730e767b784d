package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Hub
import androidx.compose.material.icons.filled.Lan
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import network.columba.app.R
import network.columba.app.Screen
import network.columba.app.ui.screens.settings.cards.AboutCard
import network.columba.app.ui.screens.settings.cards.LocationSharingCard
import network.columba.app.ui.screens.settings.cards.BatteryOptimizationCard
import network.columba.app.ui.screens.settings.cards.BottomNavigationCard
import network.columba.app.ui.screens.settings.cards.VoiceCallPermissionsCard
import network.columba.app.util.safeOpenUrl
import network.columba.app.navigation.NavTab
import network.columba.app.ui.components.CollapsibleSettingsCard
import network.columba.app.ui.components.ServiceRestartBanner
import network.columba.app.ui.screens.settings.cards.AutoAnnounceCard
import network.columba.app.ui.screens.settings.cards.DataMigrationCard
import network.columba.app.ui.screens.settings.cards.IdentityCard
import network.columba.app.ui.screens.settings.cards.RNodeFlasherCard
import network.columba.app.ui.screens.settings.cards.SettingsNavigationCard
import network.columba.app.ui.screens.settings.cards.ShareColumbaCard
import network.columba.app.viewmodel.SettingsViewModel
import network.columba.app.service.SharingDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The settings tab: a column of setting cards over [SettingsViewModel]. */
@Composable
fun SettingsScreen(
    onNavigateToProfile: () -> Unit,
    onNavigateToMigration: () -> Unit,
    onNavigateToApkSharing: () -> Unit,
    onOpenFlasher: () -> Unit,
    onOpenPyxisUpdater: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
    onNavigateToRelays: () -> Unit = {},
    onNavigateToBlockedUsers: () -> Unit = {},
    onNavigateToBleConnections: () -> Unit = {},
    onNavigateToThemes: () -> Unit = {},
    onNavigateToInterfaces: () -> Unit = {},
    onNavigateToNetworkStatus: () -> Unit = {},
) {
    val state by viewModel.state.collectAsState()
    val restartPending by viewModel.restartPending.collectAsState()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val expanded = remember { mutableStateMapOf<String, Boolean>() }
    LaunchedEffect(viewModel) {
        viewModel.sharedInstanceAccessEvents.collect(SharedInstanceAccessCollector(context, snackbarHostState))
    }
    LaunchedEffect(viewModel) {
        withContext(Dispatchers.Main) { viewModel.telemetryCollectorMessage.collect { snackbarHostState.showSnackbar(it) } }
    }

    Scaffold(
        topBar = ComposableSingletonsSettingsScreen.settingsTopBar,
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (restartPending) ServiceRestartBanner(onRestart = RestartSettingsService(viewModel))
            IdentityCard(onClick = onNavigateToProfile)
            SettingsNavigationCard(Screen.Identity.title, Screen.Identity.icon, onNavigateToNetworkStatus)
            AutoAnnounceCard(
                isExpanded = expanded["announce"] ?: false,
                onExpandedChange = { expanded["announce"] = it },
                enabled = state.autoAnnounceEnabled,
                intervalHours = state.autoAnnounceIntervalHours,
                lastAnnounceTime = state.lastAutoAnnounceTime,
                nextAnnounceTime =
                    state.lastAutoAnnounceTime
                        ?.takeIf { state.autoAnnounceEnabled }
                        ?.let { it + state.autoAnnounceIntervalHours * 3_600_000L },
                isManualAnnouncing = state.isManualAnnouncing,
                showManualAnnounceSuccess = state.showManualAnnounceSuccess,
                manualAnnounceError = state.manualAnnounceError,
                onToggle = ToggleAutoAnnounce(viewModel),
                onIntervalChange = SetAnnounceInterval(viewModel),
                onManualAnnounce = TriggerManualAnnounce(viewModel),
            )
            CollapsibleSettingsCard(
                title = stringResource(R.string.settings_network_title),
                icon = Icons.Default.Lan,
                isExpanded = expanded["network"] ?: false,
                onExpandedChange = { expanded["network"] = it },
            ) {
                OutlinedButton(onClick = onNavigateToInterfaces, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.network_interfaces))
                }
                SettingSwitch(stringResource(R.string.settings_transport_node), state.transportNodeEnabled, SetTransportNodeEnabled(viewModel))
                SettingSwitch(stringResource(R.string.settings_share_instance_hosting), state.shareInstanceHostingEnabled, SetShareInstanceHostingEnabled(viewModel))
                OutlinedButton(onClick = viewModel::copySharedInstanceAccessConfiguration, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.settings_copy_access_configuration))
                }
                OutlinedButton(onClick = RestartSettingsServiceAlt(viewModel), enabled = !state.isRestarting, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.settings_restart_service))
                }
            }
            CollapsibleSettingsCard(
                title = stringResource(R.string.settings_map_title),
                icon = Icons.Default.Map,
                isExpanded = expanded["map"] ?: false,
                onExpandedChange = { expanded["map"] = it },
            ) {
                SettingSwitch(stringResource(R.string.settings_map_tab), NavTab.MAP in state.bottomNavTabs, MapTabEnabledReference(viewModel))
                SettingSwitch(stringResource(R.string.settings_map_declutter), state.mapMarkerDeclutterEnabled, MapMarkerDeclutterEnabledReference(viewModel))
                SettingSwitch(stringResource(R.string.settings_map_http), state.mapSourceHttpEnabled, MapSourceHttpEnabledReference(viewModel))
                SettingSwitch(stringResource(R.string.settings_map_rmsp), state.mapSourceRmspEnabled, MapSourceRmspEnabledReference(viewModel))
            }
            CollapsibleSettingsCard(
                title = stringResource(R.string.settings_privacy_title),
                icon = Icons.Default.Security,
                isExpanded = expanded["privacy"] ?: false,
                onExpandedChange = { expanded["privacy"] = it },
            ) {
                SettingSwitch(stringResource(R.string.settings_block_unknown_senders), state.blockUnknownSenders, viewModel::setBlockUnknownSenders)
                SettingSwitch(stringResource(R.string.settings_calls_contacts_only), state.allowCallsFromContactsOnly, viewModel::setAllowCallsFromContactsOnly)
                SettingSwitch(stringResource(R.string.settings_allow_voice_calls), state.allowVoiceCalls, viewModel::setAllowVoiceCalls)
                SettingSwitch(stringResource(R.string.settings_notifications), state.notificationsEnabled, viewModel::setNotificationsEnabled)
            }
            LocationSharingCard(
                isExpanded = expanded["location"] ?: false,
                onExpandedChange = { expanded["location"] = it },
                enabled = state.locationSharingEnabled,
                onEnabledChange = viewModel::setLocationSharingEnabled,
                contacts = state.contacts,
                allowedRequesters = state.telemetryAllowedRequesters,
                onAllowedRequestersChange = viewModel::setTelemetryAllowedRequesters,
                groupHost = state.telemetryCollectorAddress,
                onGroupHostChange = viewModel::setTelemetryCollectorAddress,
                activeSessions = state.activeSharingSessions,
                onStopAllSharing = viewModel::stopAllSharing,
                defaultDuration = SharingDuration.fromName(state.defaultSharingDuration),
                onDefaultDurationChange = { viewModel.setDefaultSharingDuration(it.name) },
                precisionRadius = state.locationPrecisionRadius,
                onPrecisionRadiusChange = viewModel::setLocationPrecisionRadius,
                groupSharing = state.telemetryCollectorEnabled,
                onGroupSharingChange = viewModel::setTelemetryCollectorEnabled,
            )
            BottomNavigationCard(
                isExpanded = expanded["bottom_nav"] ?: false,
                onExpandedChange = { expanded["bottom_nav"] = it },
                tabs = state.bottomNavTabs,
                onTabsChange = viewModel::setBottomNavTabs,
            )
            VoiceCallPermissionsCard(
                isExpanded = expanded["voice"] ?: false,
                onExpandedChange = { expanded["voice"] = it },
            )
            BatteryOptimizationCard(
                isExpanded = expanded["battery"] ?: false,
                onExpandedChange = { expanded["battery"] = it },
            )
            DataMigrationCard(
                isExpanded = expanded["migration"] ?: false,
                onExpandedChange = { expanded["migration"] = it },
                onNavigateToMigration = onNavigateToMigration,
            )
            ShareColumbaCard(
                isExpanded = expanded["share"] ?: false,
                onExpandedChange = { expanded["share"] = it },
                onNavigateToApkSharing = onNavigateToApkSharing,
            )
            RNodeFlasherCard(
                isExpanded = expanded["flasher"] ?: false,
                onExpandedChange = { expanded["flasher"] = it },
                onOpenFlasher = onOpenFlasher,
                onOpenPyxisUpdater = onOpenPyxisUpdater,
            )
            SettingsNavigationCard(stringResource(R.string.relays_title), Icons.Default.Hub, onNavigateToRelays)
            SettingsNavigationCard(stringResource(R.string.blocked_users_title), Icons.Default.Block, onNavigateToBlockedUsers)
            SettingsNavigationCard(stringResource(R.string.ble_connections_title), Icons.Default.Bluetooth, onNavigateToBleConnections)
            SettingsNavigationCard(stringResource(R.string.themes_title), Icons.Default.Palette, onNavigateToThemes)
            val updateResult by viewModel.appUpdateResult.collectAsState()
            val aboutExpanded = expanded["about"] ?: false
            AboutCard(
                isExpanded = aboutExpanded,
                onExpandedChange = { expanded["about"] = it },
                versionName = remember { context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty() },
                updateResult = updateResult,
                onUpdateApp = UpdateAppReference(viewModel),
                onOpenReleasePage = { safeOpenUrl(context, RELEASES_PAGE) },
            )
        }
    }
}

/** The update server's page of released versions. */
private const val RELEASES_PAGE = "https://updates.example/downloads/files/rnode-messenger/"

@Composable
private fun SettingSwitch(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Any?,
) {
    Row(
        modifier = Modifier.fillMaxWidth().toggleable(value = checked, role = Role.Switch, onValueChange = { onCheckedChange(it) }),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null)
    }
}
