package network.columba.app

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import network.columba.app.navigation.AppDestination
import network.columba.app.navigation.NavTab
import network.columba.app.navigation.navigateToTab
import network.columba.app.ui.screens.AnnounceDetailScreen
import network.columba.app.ui.screens.AnnounceStreamScreen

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

    LaunchedEffect(pendingNavigation) {
        if (pendingNavigation is PendingNavigation.AnnounceDetail) {
            navController.navigate("announce_detail/${pendingNavigation.destinationHash}")
        }
    }

    Scaffold(
        bottomBar = {
            NavigationBar {
                NavTab.entries.forEach { tab ->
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
            // The start tab; its screen (ChatsScreen) comes with its own issue and goes here.
            composable(AppDestination.CHATS.routePattern) { Box(Modifier.fillMaxSize()) }
            // The Announces tab and an announce's details.
            composable(Screen.Announces.route) {
                AnnounceStreamScreen(
                    onAnnounceClick = { navController.navigate("announce_detail/$it") },
                    onStartChat = { hash, name -> navController.navigate("messaging/$hash/${Uri.encode(name)}") },
                )
            }
            composable(AppDestination.ANNOUNCE_DETAIL.routePattern) { entry ->
                AnnounceDetailScreen(
                    destinationHash = entry.arguments?.getString("destinationHash").orEmpty(),
                    onBackClick = { navController.popBackStack() },
                    onStartChat = { hash, name -> navController.navigate("messaging/$hash/${Uri.encode(name)}") },
                    onOpenAnnounce = { navController.navigate("announce_detail/$it") },
                    onOpenSite = { navController.navigate("nomadnet_browser/$it") },
                )
            }
        }
    }
}
