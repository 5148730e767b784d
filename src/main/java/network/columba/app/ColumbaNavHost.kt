/*
 * Builds the app's Compose navigation: one NavHostController, a Scaffold whose bottom bar lists
 * the tabs from SettingsViewModel's state, and a NavHost that maps route strings to screens. The
 * screens' callbacks are wired to further navigate calls. Outside requests arrive as a
 * PendingNavigation, and LaunchedEffect blocks turn them into navigation or into state on the
 * activity-scoped shared text and image view models. Further effects open the identity unlock
 * screen when the active key can't be decrypted and the incoming call screen when the pending
 * caller rings. navigateToConversation builds the encoded messaging route that several screens
 * use.
 */
package network.columba.app

import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.columba.app.navigation.AppDestination
import network.columba.app.navigation.NavTab
import network.columba.app.navigation.navigateToEntity
import network.columba.app.navigation.endNomadNetSessionAndPop
import network.columba.app.navigation.navigateToTab
import network.columba.app.navigation.openNomadNetPage
import network.columba.app.ui.screens.BleConnectionStatusScreen
import network.columba.app.ui.screens.BlockedUsersScreen
import network.columba.app.ui.screens.SettingsScreen
import network.columba.app.viewmodel.SettingsViewModel
import network.columba.app.ui.util.AppUpdateEffects
import network.columba.app.ui.screens.AnnounceDetailScreen
import network.columba.app.ui.screens.AnnounceStreamScreen
import network.columba.app.ui.screens.ContactsScreen
import network.columba.app.ui.screens.MapScreen
import network.columba.app.ui.screens.offlinemaps.OfflineMapDownloadScreen
import network.columba.app.ui.screens.offlinemaps.OfflineMapsScreen
import network.columba.app.viewmodel.SharedImageViewModel
import network.columba.app.viewmodel.SharedTextViewModel
import network.columba.app.ui.screens.ChatsScreen
import network.columba.app.ui.screens.IdentityManagerScreen
import network.columba.app.ui.screens.IdentityScreen
import network.columba.app.ui.screens.IdentityUnlockScreen
import network.columba.app.ui.screens.MessageDetailScreen
import network.columba.app.ui.screens.MessagingScreen
import network.columba.app.ui.screens.MyIdentityScreen
import network.columba.app.ui.screens.NomadNetBrowserScreen
import network.columba.app.ui.screens.NomadNetHomeScreen
import network.columba.app.viewmodel.NomadNetBrowserViewModel
import network.columba.app.ui.screens.ThemeManagementScreen
import network.columba.app.ui.screens.PropagationNodesScreen
import androidx.navigation.NavType
import network.columba.app.rns.api.model.CallState
import androidx.navigation.navArgument
import network.columba.app.ui.screens.CallDetailsScreen
import network.columba.app.ui.screens.IncomingCallScreen
import network.columba.app.ui.screens.NewCallScreen
import network.columba.app.ui.screens.VoiceCallScreen
import network.columba.app.ui.screens.onboarding.OnboardingScreen
import network.columba.app.ui.screens.MigrationScreen
import network.columba.app.ui.screens.InterfaceManagementScreen
import network.columba.app.ui.screens.InterfaceStatsScreen
import network.columba.app.ui.screens.TcpClientWizardScreen
import network.columba.app.ui.screens.ApkSharingScreen
import network.columba.app.ui.screens.QrScannerScreen
import network.columba.app.ui.screens.DiscoveredInterfacesScreen
import network.columba.app.ui.screens.rnode.RNodeWizardScreen
import network.columba.app.ui.screens.flasher.RNodeFlasherScreen
import network.columba.app.ui.screens.UsbDeviceActionScreen
import network.columba.app.ui.screens.PyxisUpdaterScreen

/**
 * The navigation shell: a NavHost over the app's routes with the bottom bar of tabs.
 * [pendingNavigation] is for the routes that act on it; with [startOnboarding] the start is the
 * welcome page, without the bottom bar.
 */
@Composable
fun ColumbaNavHost(
    pendingNavigation: PendingNavigation?,
    onNavController: (NavHostController) -> Unit,
    startOnboarding: Boolean = false,
) {
    // Remembered, so recompositions reuse one controller; a new one is made only if this
    // composable leaves the composition and comes back.
    val navController = rememberNavController()
    // SideEffect runs after every successful composition, so onNavController gets the same
    // controller again on each recomposition; the receiver has to tolerate repeat calls.
    SideEffect { onNavController(navController) }
    // A state read, so navigation recomposes this function. It is null until NavHost has set its
    // graph, and navigating before then fails, so the effects below check it.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // This is the route pattern, not the filled-in route: on interface stats it is
    // "interface_stats/{interfaceId}", not "interface_stats/3". The bottom bar's comparisons are
    // therefore pattern against pattern.
    val currentRoute = backStackEntry?.destination?.route
    // Text and images shared to the app wait in activity-scoped view models until a contact or
    // conversation is picked for them.
    val activity = LocalContext.current as ComponentActivity
    // The activity as owner scopes these to the activity, so the Contacts screen gets the same
    // instances the pending-navigation effect fills. The cast above throws ClassCastException if
    // the local context is not a ComponentActivity.
    val sharedTextViewModel: SharedTextViewModel = viewModel(activity)
    val sharedImageViewModel: SharedImageViewModel = viewModel(activity)
    // Resolved here, outside NavHost, so it belongs to the activity rather than to a back-stack
    // entry. The same instance is handed to SettingsScreen below, so the bar and the settings
    // screen share one state.
    val settingsViewModel = hiltViewModel<SettingsViewModel>()
    val settingsState by settingsViewModel.state.collectAsState()
    // The update checks and the install hand-off run while the app is resumed, on any screen.
    AppUpdateEffects(settingsViewModel)
    // Keyed on the request and on whether an entry exists, so it reruns when a new request arrives
    // and again when the graph first gets an entry. A request that comes before the graph is ready
    // is carried out then. A request equal to the previous one does not rerun it.
    LaunchedEffect(pendingNavigation, backStackEntry != null) {
        if (backStackEntry == null) return@LaunchedEffect
        // AnswerCall for hash "ab12" pushes "voice_call/ab12?answer=true". IncomingCall and
        // AnnounceDetail reach the else branch here, because the separate effects below handle
        // them; null does nothing.
        when (pendingNavigation) {
            is PendingNavigation.Conversation -> navController.navigateToConversation(pendingNavigation.destinationHash, pendingNavigation.peerName)
            is PendingNavigation.SharedText -> sharedTextViewModel.setPendingText(pendingNavigation.text)
            is PendingNavigation.SharedImage -> sharedImageViewModel.setPendingImages(pendingNavigation.uris)
            is PendingNavigation.AddContact -> navController.navigateToTab(NavTab.CONTACTS)
            is PendingNavigation.AnswerCall -> navController.navigate("voice_call/${pendingNavigation.identityHash}?answer=true")
            is PendingNavigation.ImportIdentityFromText -> navController.navigate("identity_manager")
            is PendingNavigation.InterfaceStats -> navController.navigate("interface_stats/${pendingNavigation.interfaceId}")
            is PendingNavigation.DirectFlash -> navController.navigate("rnode_flasher?usbDeviceId=${pendingNavigation.usbDeviceId}")
            is PendingNavigation.UsbDeviceAction ->
                pendingNavigation.run { navController.navigate("usb_device_action/$usbDeviceId/$vendorId/$productId?deviceName=${Uri.encode(deviceName)}") }
            else -> Unit
        }
    }

    // The unlock and call effects reach the injected identityKeyProvider and rnsTelephony through
    // the application object, so the cast needs the application class to be ColumbaApplication.
    val app = LocalContext.current.applicationContext as ColumbaApplication
    // Keyed on the entry's presence rather than the entry, so the check runs when the graph first
    // has an entry and not on every navigation.
    LaunchedEffect(backStackEntry != null) {
        // The active identity's stored key can't be decrypted here: the start asks how to go on.
        if (backStackEntry != null && app.identityKeyProvider.isActiveKeyUndecryptable()) {
            // The unlock screen goes on top of the start screen; its onUnlocked pops it, returning
            // to whatever lies beneath.
            withContext(Dispatchers.Main) { navController.navigate(Screen.IdentityUnlock.route) }
        }
    }
    // An incoming call shows its screen each time that caller rings, a second call too (the
    // pending navigation is then the same as before).
    LaunchedEffect(pendingNavigation) {
        // A new pending value restarts the effect and cancels the previous collection, so only the
        // caller of the current IncomingCall request can open the screen.
        if (pendingNavigation !is PendingNavigation.IncomingCall) return@LaunchedEffect
        withContext(Dispatchers.Main) {
            // collect keeps running while the effect lives, so the same caller ringing again later
            // opens the screen again.
            app.rnsTelephony.callState.collect { state ->
                if (state is CallState.Ringing && state.identityHash == pendingNavigation.identityHash &&
                    navController.currentDestination?.route != AppDestination.INCOMING_CALL.routePattern
                ) {
                    // The route check just before this keeps a second incoming-call entry from
                    // being pushed while that screen is already showing; currentDestination's
                    // route is a pattern, compared with INCOMING_CALL.routePattern.
                    navController.navigate("incoming_call/${state.identityHash}")
                }
            }
        }
    }
    // Keyed on pendingNavigation alone, without waiting for a back-stack entry; it pushes the
    // detail screen once per new AnnounceDetail value.
    LaunchedEffect(pendingNavigation) {
        if (pendingNavigation is PendingNavigation.AnnounceDetail) {
            navController.navigate("announce_detail/${pendingNavigation.destinationHash}")
        }
    }

    // The Scaffold's padding goes to NavHost, so screen content is laid out clear of the bottom
    // bar.
    Scaffold(
        bottomBar = {
            if (currentRoute != Screen.Welcome.route) NavigationBar {
                // The tabs and their order come from settings state, and an empty list gives an
                // empty bar. A tab is highlighted only when the current route pattern equals its
                // tabRoute, so on a pushed screen such as message detail none is.
                settingsState.bottomNavTabs.forEach { tab ->
                    NavigationBarItem(
                        selected = currentRoute == tab.tabRoute,
                        onClick = { navController.navigateToTab(tab) },
                        icon = { Icon(tab.icon, contentDescription = null) },
                        label = { Text(tab.label) },
                    )
                }
            }
        },
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = if (startOnboarding) Screen.Welcome.route else AppDestination.CHATS.routePattern,
            modifier = Modifier.padding(padding),
        ) {
            // The chats tab. For an active call in the history, only the remote identity hash is
            // used to reopen the call screen. A "voice_call/<hash>" route without answer gets
            // false from the answer argument's default.
            composable(AppDestination.CHATS.routePattern) {
                ChatsScreen(
                    onChatClick = { peerHash, peerName -> navController.navigateToConversation(peerHash, peerName) },
                    onViewPeerDetails = { hash -> navController.navigate("announce_detail/$hash") },
                    onLocateOnMap = { navController.navigate("map_locate/$it") },
                    onCallHistoryClick = { navController.navigate("call_details/$it") },
                    onActiveCallHistoryClick = { _, _, remoteIdentityHash, _ -> navController.navigate("voice_call/$remoteIdentityHash") },
                    onNewCallClick = { navController.navigate(AppDestination.NEW_CALL.routePattern) },
                    onQrCodeClick = { navController.navigate(QR_SCANNER_ROUTE) },
                )
            }
            // Voice calls: placing one, the ringing call, a call of the history.
            composable(
                AppDestination.VOICE_CALL.routePattern,
                arguments = listOf(navArgument("answer") { type = NavType.BoolType; defaultValue = false }),
            ) { entry ->
                VoiceCallScreen(
                    identityHash = entry.arguments?.getString("identityHash").orEmpty(),
                    answer = entry.arguments?.getBoolean("answer") == true,
                    onCallEnded = { navController.popBackStack() },
                )
            }
            // Reads identityHash from its route; a missing argument becomes an empty string.
            composable(AppDestination.INCOMING_CALL.routePattern) { entry ->
                val caller = entry.arguments?.getString("identityHash").orEmpty()
                IncomingCallScreen(
                    identityHash = caller,
                    onAnswered = {
                        navController.navigate("voice_call/$caller?answer=true") {
                            // Removes the ringing screen as the call screen opens, so back from
                            // the call skips it. answer=true is read as the Boolean answer
                            // argument of the voice call route.
                            popUpTo(AppDestination.INCOMING_CALL.routePattern) { inclusive = true }
                        }
                    },
                    onDone = { navController.popBackStack() },
                )
            }
            // Reached as "call_details/<hash>" from the chats tab; starting a call from it pushes
            // the voice call screen on top.
            composable(AppDestination.CALL_DETAILS.routePattern) {
                CallDetailsScreen(
                    onBackClick = { navController.popBackStack() },
                    onCallStarted = { navController.navigate("voice_call/$it") },
                )
            }
            // Picking a peer replaces this screen with the call: popUpTo with inclusive drops the
            // picker, so back from the call lands on the screen before it.
            composable(AppDestination.NEW_CALL.routePattern) {
                NewCallScreen(
                    onBackClick = { navController.popBackStack() },
                    onStartCall = {
                        navController.navigate("voice_call/$it") { popUpTo(AppDestination.NEW_CALL.routePattern) { inclusive = true } }
                    },
                )
            }
            // The path carries the peer hash and the encoded peer name, and navigation decodes the
            // name, so "Field%20Team" arrives as "Field Team". A missing argument becomes an empty
            // string.
            composable(AppDestination.MESSAGING.routePattern) { entry ->
                MessagingScreen(
                    peerHash = entry.arguments?.getString("destinationHash").orEmpty(),
                    peerName = entry.arguments?.getString("peerName").orEmpty(),
                    onBackClick = { navController.popBackStack() },
                    onViewMessageDetails = { navController.navigate("message_detail/$it") },
                    onLocateOnMap = { navController.navigate("map_locate/$it") },
                    onUpdatePyxisPackage = { navController.navigate("pyxis_updater?packageUri=${Uri.encode(it.toString())}") },
                    onStartCall = { navController.navigate("voice_call/$it") },
                )
            }
            // The network status screen, reached from its tab and from settings; its interface
            // stats link pushes "interface_stats/<id>".
            composable(Screen.Identity.route) {
                IdentityScreen(
                    onNavigateToMyIdentity = { navController.navigate("my_identity") },
                    onNavigateToQrScanner = { navController.navigate(QR_SCANNER_ROUTE) },
                    onNavigateToInterfaceStats = { navController.navigate("interface_stats/$it") },
                    onNavigateToIdentityManager = { navController.navigate("identity_manager") },
                )
            }
            composable("interface_stats/{interfaceId}") { InterfaceStatsScreen(onBackClick = { navController.popBackStack() }) }
            composable("my_identity") { MyIdentityScreen(onBackClick = { navController.popBackStack() }) }
            // importText comes from the current pendingNavigation, not from the route. It is set
            // whenever the pending request is an ImportIdentityFromText, however this screen was
            // reached, and is null otherwise.
            composable("identity_manager") {
                IdentityManagerScreen(
                    onBackClick = { navController.popBackStack() },
                    importText = (pendingNavigation as? PendingNavigation.ImportIdentityFromText)?.base32Text,
                )
            }
            // Reached from the undecryptable-key check above; popping on unlock returns to the
            // screen it was pushed over.
            composable(Screen.IdentityUnlock.route) {
                IdentityUnlockScreen(onUnlocked = { navController.popBackStack() })
            }
            composable(AppDestination.MESSAGE_DETAIL.routePattern) { entry ->
                MessageDetailScreen(
                    messageId = entry.arguments?.getString("messageId").orEmpty(),
                    onBackClick = { navController.popBackStack() },
                )
            }
            // Opening a page goes through openNomadNetPage with the node and a path.
            composable(AppDestination.NOMADNET_HOME.routePattern) {
                NomadNetHomeScreen(onOpenPage = { node, path -> navController.openNomadNetPage(node, path) })
            }
            // The browser's back button ends the NomadNet session through endNomadNetSessionAndPop
            // rather than popping directly; page links push further browser entries through
            // openNomadNetPage.
            composable(AppDestination.NOMADNET_BROWSER.routePattern) { entry ->
                NomadNetBrowserScreen(
                    nodeHash = entry.arguments?.getString("destinationHash").orEmpty(),
                    path = entry.arguments?.getString("path").orEmpty(),
                    onBackClick = { navController.endNomadNetSessionAndPop() },
                    onOpenPage = { node, path -> navController.openNomadNetPage(node, path) },
                )
            }
            composable("blocked_users") { BlockedUsersScreen(onBackClick = { navController.popBackStack() }) }
            composable("ble_connections") { BleConnectionStatusScreen(onBackClick = { navController.popBackStack() }) }
            composable("theme_management") { ThemeManagementScreen(onBackClick = { navController.popBackStack() }) }
            // A contact tap and the start-chat action open the same conversation route. The shared
            // view models let this screen send pending shared text or images to the contact
            // picked. pendingAddContactUrl is non-null only while the pending request is an
            // AddContact.
            composable(AppDestination.CONTACTS.routePattern) {
                val openConversation = { hash: String, name: String -> navController.navigateToConversation(hash, name) }
                ContactsScreen(
                    onContactClick = openConversation,
                    onStartChat = openConversation,
                    onViewPeerDetails = { hash -> navController.navigate("announce_detail/$hash") },
                    onLocateOnMap = { navController.navigate("map_locate/$it") },
                    sharedTextViewModel = sharedTextViewModel,
                    sharedImageViewModel = sharedImageViewModel,
                    pendingAddContactUrl = (pendingNavigation as? PendingNavigation.AddContact)?.lxmaUrl,
                    onScanQrCode = { navController.navigate(QR_SCANNER_ROUTE) },
                )
            }
            // settingsViewModel is the activity-level instance that also feeds the bottom bar, not
            // a new per-screen one.
            composable(AppDestination.SETTINGS.routePattern) {
                SettingsScreen(
                    onNavigateToProfile = { navController.navigate("my_identity") },
                    onNavigateToMigration = { navController.navigate(MIGRATION_ROUTE) },
                    onNavigateToApkSharing = { navController.navigate("apk_sharing") },
                    onOpenFlasher = { navController.navigate("rnode_flasher") },
                    onOpenPyxisUpdater = { navController.navigate("pyxis_updater") },
                    onNavigateToRelays = { navController.navigate(AppDestination.PROPAGATION_NODES.routePattern) },
                    onNavigateToBlockedUsers = { navController.navigate("blocked_users") },
                    onNavigateToBleConnections = { navController.navigate("ble_connections") },
                    onNavigateToThemes = { navController.navigate("theme_management") },
                    onNavigateToInterfaces = { navController.navigate("interface_management") },
                    viewModel = settingsViewModel,
                    onNavigateToNetworkStatus = { navController.navigate(Screen.Identity.route) },
                )
            }
            // The network interfaces, their TCP client form and the RNode wizard.
            composable("interface_management") {
                // Editing picks a route by the interface's type string: "TCPClient" opens the TCP
                // wizard with its id as a query argument, "RNode" opens the RNode edit route, and
                // other types do nothing.
                InterfaceManagementScreen(
                    onBackClick = { navController.popBackStack() },
                    onAddTcpClient = { navController.navigate("tcp_client_wizard") },
                    onAddRNode = { navController.navigate("rnode_wizard") },
                    onOpenDiscoveredInterfaces = { navController.navigate("discovered_interfaces") },
                    onEditInterface = { entity ->
                        when (entity.type) {
                            "TCPClient" -> navController.navigate("tcp_client_wizard?interfaceId=${entity.id}")
                            "RNode" -> navController.navigate("rnode_wizard/edit/${entity.id}")
                        }
                    },
                )
            }
            // interfaceId arrives as a string and is parsed with toLongOrNull: "12" gives 12, and
            // a missing or non-numeric value gives null, as when the wizard is opened to add an
            // interface.
            composable("tcp_client_wizard?interfaceId={interfaceId}") { entry ->
                TcpClientWizardScreen(
                    interfaceId = entry.arguments?.getString("interfaceId")?.toLongOrNull(),
                    onBackClick = { navController.popBackStack() },
                    onSaved = { navController.popBackStack() },
                )
            }
            // Reached from the chats, identity and contacts screens.
            composable(QR_SCANNER_ROUTE) { QrScannerScreen(onBackClick = { navController.popBackStack() }) }
            // The RNode flasher; a USB device handed over by the system comes as usbDeviceId.
            composable(
                "rnode_flasher?usbDeviceId={usbDeviceId}",
                arguments = listOf(navArgument("usbDeviceId") { type = NavType.IntType; defaultValue = -1 }),
            ) { entry ->
                RNodeFlasherScreen(
                    onBackClick = { navController.popBackStack() },
                    usbDeviceId = entry.arguments?.getInt("usbDeviceId")?.takeIf { it >= 0 },
                )
            }
            // The flasher route above declares usbDeviceId as an Int defaulting to -1, and takeIf
            // turns a negative value into null. Opening it from settings therefore passes no
            // device, while "rnode_flasher?usbDeviceId=7" passes 7.
            composable("apk_sharing") { ApkSharingScreen(onBackClick = { navController.popBackStack() }) }
            composable("discovered_interfaces") { DiscoveredInterfacesScreen(onBackClick = { navController.popBackStack() }) }
            // Three routes share the RNode wizard: a new interface here, an existing one by id on
            // the edit route, and a USB device by id on the usb route. Save and back both pop.
            composable("rnode_wizard") {
                RNodeWizardScreen(onBackClick = { navController.popBackStack() }, onSaved = { navController.popBackStack() })
            }
            // The id is parsed as in the TCP wizard, so a non-numeric value gives null.
            composable("rnode_wizard/edit/{interfaceId}") { entry ->
                RNodeWizardScreen(
                    onBackClick = { navController.popBackStack() },
                    onSaved = { navController.popBackStack() },
                    interfaceId = entry.arguments?.getString("interfaceId")?.toLongOrNull(),
                )
            }
            // An attached USB device: its actions, the RNode wizard with it selected, the flasher.
            composable(
                "usb_device_action/{usbDeviceId}/{vendorId}/{productId}?deviceName={deviceName}",
                arguments = listOf("usbDeviceId", "vendorId", "productId").map { navArgument(it) { type = NavType.IntType } },
            ) { entry ->
                val args = checkNotNull(entry.arguments)
                // Rebuilds the UsbDeviceAction value that the pending request carried, from the
                // three Int path arguments and the decoded name; a missing name becomes empty.
                // checkNotNull above throws IllegalStateException if the entry has no arguments.
                UsbDeviceActionScreen(
                    device =
                        PendingNavigation.UsbDeviceAction(
                            args.getInt("usbDeviceId"), args.getInt("vendorId"), args.getInt("productId"), args.getString("deviceName").orEmpty(),
                        ),
                    onBackClick = { navController.popBackStack() },
                    onOpenWizard = { navController.navigate("rnode_wizard/usb/${it.usbDeviceId}") },
                    onFlash = { navController.navigate("rnode_flasher?usbDeviceId=${it.usbDeviceId}") },
                )
            }
            // packageUri is nullable. From settings there is none, so the updater starts without a
            // package. From a message it is the Uri.encode'd package Uri, which navigation decodes
            // and Uri.parse turns back into a Uri.
            composable(
                "pyxis_updater?packageUri={packageUri}",
                arguments = listOf(navArgument("packageUri") { type = NavType.StringType; nullable = true }),
            ) { entry ->
                PyxisUpdaterScreen(
                    packageUri = entry.arguments?.getString("packageUri")?.let(Uri::parse),
                    onBackClick = { navController.popBackStack() },
                )
            }
            // Opened from the USB device action screen with the same usbDeviceId it was given.
            composable("rnode_wizard/usb/{usbDeviceId}", arguments = listOf(navArgument("usbDeviceId") { type = NavType.IntType })) { entry ->
                RNodeWizardScreen(
                    onBackClick = { navController.popBackStack() },
                    onSaved = { navController.popBackStack() },
                    usbDeviceId = entry.arguments?.getInt("usbDeviceId"),
                )
            }
            // The Map tab; "map_locate" opens it centred on a peer's shared location.
            composable(AppDestination.MAP.routePattern) { MapScreen(onNavigateToOfflineMaps = { navController.navigate("offline_maps") }) }
            composable("map_locate/{peerHash}") { MapScreen(onNavigateToOfflineMaps = { navController.navigate("offline_maps") }) }
            // Updating a region reuses the download screen, with the region's id in the regionId
            // query argument.
            composable("offline_maps") {
                OfflineMapsScreen(
                    onNavigateBack = { navController.popBackStack() },
                    onNavigateToDownload = { navController.navigate("offline_map_download") },
                    onNavigateToUpdate = { navController.navigate("offline_map_download?regionId=$it") },
                )
            }
            // regionId is a nullable string parsed with toLongOrNull: "42" gives 42, and an absent
            // value gives null, the plain download case.
            composable(
                "offline_map_download?regionId={regionId}",
                arguments = listOf(navArgument("regionId") { type = NavType.StringType; nullable = true }),
            ) { entry ->
                OfflineMapDownloadScreen(
                    onNavigateBack = { navController.popBackStack() },
                    regionId = entry.arguments?.getString("regionId")?.toLongOrNull(),
                )
            }
            composable(MIGRATION_ROUTE) { MigrationScreen(onBackClick = { navController.popBackStack() }) }
            // Finishing onboarding pops the welcome page inclusive, so back from chats no longer
            // returns to it and the bottom bar appears. Restoring pushes migration on top and
            // keeps the welcome page beneath.
            composable(Screen.Welcome.route) {
                OnboardingScreen(
                    onComplete = {
                        navController.navigate(AppDestination.CHATS.routePattern) { popUpTo(Screen.Welcome.route) { inclusive = true } }
                    },
                    onRestore = { navController.navigate(MIGRATION_ROUTE) },
                )
            }
            // Reached from settings' relays entry.
            composable(AppDestination.PROPAGATION_NODES.routePattern) {
                PropagationNodesScreen(onBackClick = { navController.popBackStack() })
            }
            // The Announces tab and an announce's details.
            composable(Screen.Announces.route) {
                // Tapping an announce pushes its detail by hash; start chat opens the conversation
                // route.
                AnnounceStreamScreen(
                    onAnnounceClick = { navController.navigate("announce_detail/$it") },
                    onStartChat = { hash, name -> navController.navigateToConversation(hash, name) },
                )
            }
            // The detail screen can push further detail screens for linked announces; onOpenSite
            // opens the node's NomadNet page at the browser's default path.
            composable(AppDestination.ANNOUNCE_DETAIL.routePattern) { entry ->
                AnnounceDetailScreen(
                    destinationHash = entry.arguments?.getString("destinationHash").orEmpty(),
                    onBackClick = { navController.popBackStack() },
                    onStartChat = { hash, name -> navController.navigateToConversation(hash, name) },
                    onOpenAnnounce = { navController.navigate("announce_detail/$it") },
                    onOpenSite = { navController.openNomadNetPage(it, NomadNetBrowserViewModel.DEFAULT_PATH) },
                )
            }
        }
    }
}

/** Opens the conversation with [peerHash]. */
fun NavHostController.navigateToConversation(
    peerHash: String,
    peerName: String,
) {
    // navigateToEntity gets the destination, the filled-in route with the peer name Uri-encoded
    // ("Field Team" becomes "Field%20Team"), and a map giving the destinationHash argument.
    navigateToEntity(
        AppDestination.MESSAGING,
        "messaging/$peerHash/${Uri.encode(peerName)}",
        mapOf("destinationHash" to peerHash),
    )
}

/** The route of the data migration screen (export and import). */
const val MIGRATION_ROUTE = "migration"

/** The route of the QR scanner that adds a scanned contact. */
const val QR_SCANNER_ROUTE = "qr_scanner"
