package network.columba.app.navigation

import androidx.navigation.NavController

/**
 * Route patterns of the app's destinations. Arguments appear as `{name}`; the NomadNet routes
 * start with "nomadnet", which the tab logic relies on.
 */
enum class AppDestination(
    val routePattern: String,
) {
    CHATS("chats"),
    CONTACTS("contacts"),
    MAP("map"),
    SETTINGS("settings"),
    IDENTITY("identity"),
    IDENTITY_UNLOCK("identity_unlock"),
    WELCOME("welcome"),
    NOMADNET_HOME("nomadnet_home"),
    NOMADNET_BROWSER("nomadnet_browser/{destinationHash}?path={path}"),
    MESSAGE_DETAIL("message_detail/{messageId}"),
    PROPAGATION_NODES("propagation_nodes"),
    MESSAGING("messaging/{destinationHash}/{peerName}"),
    ANNOUNCE_DETAIL("announce_detail/{destinationHash}"),
    VOICE_CALL("voice_call/{identityHash}?answer={answer}"),
    INCOMING_CALL("incoming_call/{identityHash}"),
    CALL_DETAILS("call_details/{callAttemptId}"),
    NEW_CALL("new_call"),
}

/**
 * Navigate to the concrete [route] of an entity destination. When the current entry already shows
 * [dest] with the same [args], nothing happens, so one entity is never stacked twice on top.
 */
fun NavController.navigateToEntity(
    dest: AppDestination,
    route: String,
    args: Map<String, String>,
) {
    val entry = currentBackStackEntry
    val sameEntity =
        entry?.destination?.route == dest.routePattern &&
            args.all { (key, value) -> entry.arguments?.getString(key) == value }
    if (!sameEntity) {
        navigate(route)
    }
}
