package network.columba.app.navigation

import android.net.Uri
import androidx.navigation.NavController

/**
 * Navigate to a bottom navigation tab, applying the correct back stack behavior for each tab type.
 *
 * - Regular tabs: pop up to the graph start destination, single instance,
 *   save/restore state enabled.
 * - NomadNet tab: state is saved but not restored.
 *   Already inside NomadNet: no-op.
 */
fun NavController.navigateToTab(tab: NavTab) {
    // The prefix check covers both NomadNet home and browser routes. A null destination counts as
    // outside.
    val isInsideNomadNet = currentDestination?.route?.startsWith("nomadnet") == true

    if (tab == NavTab.NOMADNET && isInsideNomadNet) {
        return
    }

    // Leaving NomadNet for another tab: pop the NomadNet entries, home included.
    if (isInsideNomadNet && tab != NavTab.NOMADNET) {
        // Popping home inclusively means leaving NomadNet drops its whole stack rather than
        // keeping browser pages.
        popBackStack(AppDestination.NOMADNET_HOME.routePattern, inclusive = true)
    }

    navigate(tab.tabRoute) {
        // Pop up to the graph start destination to prevent deep back stacks
        popUpTo(graph.startDestinationId) {
            saveState = true
        }
        // Avoid multiple copies of the same destination
        launchSingleTop = true
        // Restore state when re-selecting a previously selected item
        restoreState = tab != NavTab.NOMADNET
    }
}

/**
 * Open a NomadNet page (push-then-nav).
 *
 * Always routes through NOMADNET_HOME so the browser backstack is
 * [Home, PageA], and popBackStack() from any browser page returns
 * to Home. Does nothing if the page is already shown.
 */
fun NavController.openNomadNetPage(
    nodeHash: String,
    path: String,
) {
    // Both the node hash and the path must match. Another path on the same node still navigates.
    if (isShowingBrowserEntity(nodeHash = nodeHash, path = path)) {
        return
    }

    // Home stays (inclusive = false), so back from the new page returns to home.
    if (currentDestination?.route?.startsWith("nomadnet") == true) {
        // Already in NomadNet: drop everything above NomadNetHome.
        popBackStack(AppDestination.NOMADNET_HOME.routePattern, inclusive = false)
    } else {
        // Outside NomadNet: go to NomadNetHome first.
        navigate(AppDestination.NOMADNET_HOME.routePattern) {
            // This uses the same pop and single-top rules as a tab switch, so entering through a
            // page leaves the same stack as entering through the tab.
            popUpTo(graph.startDestinationId) { saveState = true }
            launchSingleTop = true
        }
    }
    navigateToEntity(
        AppDestination.NOMADNET_BROWSER,
        "nomadnet_browser/${Uri.encode(nodeHash)}?path=${Uri.encode(path)}",
        mapOf("destinationHash" to nodeHash, "path" to path),
    )
}

/**
 * Signal [KEY_NOMADNET_SESSION_ENDED] on the previous back-stack entry's savedStateHandle
 * and pop.
 */
fun NavController.endNomadNetSessionAndPop() {
    // The flag is set before popping so that the entry underneath sees it. With no previous entry
    // nothing is set, but the pop still runs.
    previousBackStackEntry?.savedStateHandle?.set(KEY_NOMADNET_SESSION_ENDED, true)
    popBackStack()
}

/** `savedStateHandle` key used to signal session end on the previous entry. */
internal const val KEY_NOMADNET_SESSION_ENDED = "nomadnet_session_ended"

private fun NavController.isShowingBrowserEntity(
    nodeHash: String,
    path: String,
): Boolean {
    val entry = currentBackStackEntry
    val args = entry?.arguments
    return entry?.destination?.route == AppDestination.NOMADNET_BROWSER.routePattern &&
        args?.getString("destinationHash") == nodeHash &&
        args?.getString("path") == path
}
