package network.columba.app

import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import network.columba.app.navigation.AppDestination
import network.columba.app.navigation.NavTab
import network.columba.app.navigation.navigateToEntity
import network.columba.app.navigation.navigateToTab
import network.columba.app.ui.screens.SettingsScreen
import network.columba.app.viewmodel.SettingsViewModel
import network.columba.app.ui.screens.AnnounceDetailScreen
import network.columba.app.ui.screens.AnnounceStreamScreen
import network.columba.app.ui.screens.ChatsScreen
import network.columba.app.ui.screens.MessageDetailScreen
import network.columba.app.ui.screens.MessagingScreen

/**
 * The navigation shell: a NavHost over the app's routes with the bottom bar of tabs. A tab whose
 * route has no screen in the graph is shown disabled. [pendingNavigation] is for the routes that
 * act on it.
 */
@Composable
fun ColumbaNavHost(
    pendingNavigation: PendingNavigation?,
    onNavController: (NavHostController) -> Unit,
) {
    val navController = rememberNavController()
    SideEffect { onNavController(navController) }
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    val settingsState by hiltViewModel<SettingsViewModel>().state.collectAsState()
    LaunchedEffect(pendingNavigation, backStackEntry != null) {
        if (pendingNavigation is PendingNavigation.Conversation && backStackEntry != null) {
            navController.navigateToConversation(pendingNavigation.destinationHash, pendingNavigation.peerName)
        }
    }

    LaunchedEffect(pendingNavigation) {
        if (pendingNavigation is PendingNavigation.AnnounceDetail) {
            navController.navigate("announce_detail/${pendingNavigation.destinationHash}")
        }
    }

    Scaffold(
        bottomBar = {
            NavigationBar {
                settingsState.bottomNavTabs.forEach { tab ->
                    NavigationBarItem(
                        selected = currentRoute == tab.tabRoute,
                        onClick = { navController.navigateToTab(tab) },
                        enabled = backStackEntry != null && navController.graph.findNode(tab.tabRoute) != null,
                        icon = { Icon(tab.icon, contentDescription = null) },
                        label = { Text(tab.label) },
                    )
                }
            }
        },
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = AppDestination.CHATS.routePattern,
            modifier = Modifier.padding(padding),
        ) {
            composable(AppDestination.CHATS.routePattern) {
                ChatsScreen(
                    onChatClick = { peerHash, peerName -> navController.navigateToConversation(peerHash, peerName) },
                    onViewPeerDetails = {},
                    onLocateOnMap = {},
                )
            }
            composable(AppDestination.MESSAGING.routePattern) { entry ->
                MessagingScreen(
                    peerHash = entry.arguments?.getString("destinationHash").orEmpty(),
                    peerName = entry.arguments?.getString("peerName").orEmpty(),
                    onBackClick = { navController.popBackStack() },
                    onViewMessageDetails = { navController.navigate("message_detail/$it") },
                    onLocateOnMap = {},
                )
            }
            composable(AppDestination.MESSAGE_DETAIL.routePattern) { entry ->
                MessageDetailScreen(
                    messageId = entry.arguments?.getString("messageId").orEmpty(),
                    onBackClick = { navController.popBackStack() },
                )
            }
            composable(AppDestination.SETTINGS.routePattern) {
                // The migration, APK-sharing and flasher screens have no route yet; they come with their issues.
                SettingsScreen(
                    onNavigateToProfile = {
                        if (navController.graph.findNode(AppDestination.IDENTITY.routePattern) != null) {
                            navController.navigate(AppDestination.IDENTITY.routePattern)
                        }
                    },
                    onNavigateToMigration = {},
                    onNavigateToApkSharing = {},
                    onOpenFlasher = {},
                    onOpenPyxisUpdater = {},
                )
            }
            // The Announces tab and an announce's details.
            composable(Screen.Announces.route) {
                AnnounceStreamScreen(
                    onAnnounceClick = { navController.navigate("announce_detail/$it") },
                    onStartChat = { hash, name -> navController.navigateToConversation(hash, name) },
                )
            }
            composable(AppDestination.ANNOUNCE_DETAIL.routePattern) { entry ->
                AnnounceDetailScreen(
                    destinationHash = entry.arguments?.getString("destinationHash").orEmpty(),
                    onBackClick = { navController.popBackStack() },
                    onStartChat = { hash, name -> navController.navigateToConversation(hash, name) },
                    onOpenAnnounce = { navController.navigate("announce_detail/$it") },
                    onOpenSite = { navController.navigate("nomadnet_browser/$it") },
                )
            }
        }
    }
}

/** Opens the conversation with [peerHash], once the conversation screen is in the graph. */
fun NavHostController.navigateToConversation(
    peerHash: String,
    peerName: String,
) {
    if (graph.findNode(AppDestination.MESSAGING.routePattern) != null) {
        navigateToEntity(
            AppDestination.MESSAGING,
            "messaging/$peerHash/${Uri.encode(peerName)}",
            mapOf("destinationHash" to peerHash),
        )
    }
}
