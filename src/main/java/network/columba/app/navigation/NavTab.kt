package network.columba.app.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Language
import androidx.compose.ui.graphics.vector.ImageVector
import network.columba.app.Screen

/**
 * The tabs of the bottom navigation bar, in their default order.
 */
enum class NavTab(
    val tabRoute: String,
    val label: String,
    val icon: ImageVector,
) {
    CHATS(Screen.Chats.route, Screen.Chats.title, Screen.Chats.icon),
    CONTACTS(Screen.Contacts.route, Screen.Contacts.title, Screen.Contacts.icon),
    ANNOUNCES(Screen.Announces.route, Screen.Announces.title, Screen.Announces.icon),
    MAP(Screen.Map.route, Screen.Map.title, Screen.Map.icon),
    NOMADNET(AppDestination.NOMADNET_HOME.routePattern, "NomadNet", Icons.Filled.Language),
    SETTINGS(Screen.Settings.route, Screen.Settings.title, Screen.Settings.icon),
    ;

    companion object {
        /**
         * Parses a stored comma-separated list of tab names. Unknown names and repeats are dropped;
         * a list left empty falls back to all tabs in their default order.
         */
        fun sanitize(raw: String): List<NavTab> {
            val tabs =
                raw
                    .split(',')
                    .mapNotNull { name -> entries.firstOrNull { it.name == name.trim().uppercase() } }
                    .distinct()
            return tabs.ifEmpty { entries }
        }
    }
}
