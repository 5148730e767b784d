/*
 * Defines the fixed set of main-app screens as singleton objects, each pairing a navigation route
 * with a display title and icon. Most routes reuse an AppDestination routePattern, so screen
 * routes and navigation routes stay in step.
 */
package network.columba.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Sensors
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector
import network.columba.app.navigation.AppDestination

/**
 * Navigation destinations for the main app.
 *
 * Each screen is an object of this sealed class with its route, title, and icon.
 */
sealed class Screen(
    val route: String,
    val title: String,
    val icon: ImageVector,
) {
    object Chats : Screen(AppDestination.CHATS.routePattern, "Chats", Icons.Filled.Chat)

    object Contacts : Screen(AppDestination.CONTACTS.routePattern, "Contacts", Icons.Filled.People)

    /**
     * The route here is a literal string rather than an AppDestination pattern, so changes to
     * AppDestination routes do not reach this screen.
     */
    object Announces : Screen("announce_stream", "Announces", Icons.Filled.Sensors)

    object Map : Screen(AppDestination.MAP.routePattern, "Map", Icons.Filled.Map)

    object Settings : Screen(AppDestination.SETTINGS.routePattern, "Settings", Icons.Filled.Settings)

    object Identity : Screen(AppDestination.IDENTITY.routePattern, "Network Status", Icons.Filled.Info)

    /**
     * IdentityUnlock and Welcome share the Sensors icon with Announces, so the icon alone does not
     * tell these screens apart.
     */
    object IdentityUnlock : Screen(AppDestination.IDENTITY_UNLOCK.routePattern, "Restore Identity", Icons.Filled.Sensors)

    object Welcome : Screen(AppDestination.WELCOME.routePattern, "Welcome", Icons.Filled.Sensors)
}
