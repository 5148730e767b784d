/*
 * Tests the NomadNet browser against a node run in-process by a second backend that serves pages
 * and files from maps. Before each test, the app's service starts, the node starts with an index
 * page and a second page, and the node's hash is kept. Pages are mostly opened by typing an
 * address on the NomadNet home, either a bare hash or hash:path, and pressing go. The tests check
 * page rendering and links, the navigation back stack, announce listing, loading states, errors
 * with retry, auto-identify across a node restart, last-page restore and image loading.
 */
package network.columba.app.ui.screens

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitCondition
import network.columba.app.awaitValue
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.navigation.AppDestination
import network.columba.app.navigation.NavTab
import network.columba.app.navigation.openNomadNetPage
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import androidx.lifecycle.ViewModelProvider
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import network.columba.app.viewmodel.NomadNetBrowserViewModel
import network.columba.app.viewmodel.NomadNetBrowserViewModel.BrowserState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class NomadNetBrowserScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new instance for each test, so each test gets its own node.
     */
    private val node = ChaquopyRnsBackend(app, CallCoordinator())
    private lateinit var nodeHash: String

    @Before
    fun startAppAndNode() {
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        runBlocking { node.initialize(null).getOrThrow() }
        // The index has a heading, a comment line, a formatted line that shows as "Hello from the
        // node" and a link labelled "Second page" to /page/two.mu. Some tests call servePages
        // again to serve more pages.
        node.servePages(
            mapOf(
                "/page/index.mu" to ">Welcome\n#hidden comment\n`!Hello`! from the node\n`[Second page`:/page/two.mu]",
                "/page/two.mu" to "Second page text",
            ),
        )
        // Used as the address that is typed in, and as part of the expected text.
        nodeHash = node.nomadnetNodeHash()
    }

    /**
     * The routes of the back stack, root first, with null routes dropped.
     */
    private fun routes() = rule.activity.navController.currentBackStack.value.mapNotNull { it.destination.route }

    private fun waitForText(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waiting for idle makes sure that the home's text field exists before the address is typed
     * into it.
     */
    private fun openFromHome(address: String) {
        rule.onNodeWithText(NavTab.NOMADNET.label).performClick()
        rule.waitForIdle()
        rule.onNode(hasSetTextAction()).performTextInput(address)
        rule.onNodeWithText("Иди").performClick()
    }

    @Test
    fun opensPageFollowsLinkGoesBackAndTabSwitchDropsTheStack() {
        openFromHome(nodeHash)
        waitForText("Hello from the node")
        rule.onNodeWithText("Welcome").assertExists()
        rule.onNodeWithText("Second page").performClick()
        waitForText("Second page text")
        // Following a link stays on a single browser entry above the home.
        assertEquals(listOf("chats", "nomadnet_home", AppDestination.NOMADNET_BROWSER.routePattern), routes())
        rule.onNodeWithContentDescription("Назад").performClick()
        rule.waitForIdle()
        // Going back leaves the browser and returns to the NomadNet home.
        assertEquals(listOf("chats", "nomadnet_home"), routes())
        // Opens a page from code while the home is shown, to check that switching tabs afterwards
        // drops it too.
        rule.runOnUiThread { rule.activity.navController.openNomadNetPage(nodeHash, "/page/two.mu") }
        // The home page's title is also "NomadNet": the tabs are picked in the bottom bar.
        rule.onNode(hasText(NavTab.NOMADNET.label) and isSelectable()).performClick()
        // Switching to the chats tab removes the whole NomadNet stack, leaving only chats.
        rule.onNode(hasText(NavTab.CHATS.label) and isSelectable()).performClick()
        rule.waitForIdle()
        assertEquals(listOf("chats"), routes())
        // Entering through a page from outside the tab still goes home first; the same page twice is one entry.
        rule.runOnUiThread {
            rule.activity.navController.openNomadNetPage(nodeHash, "/page/two.mu")
            rule.activity.navController.openNomadNetPage(nodeHash, "/page/two.mu")
        }
        rule.waitForIdle()
        assertEquals(listOf("chats", "nomadnet_home", AppDestination.NOMADNET_BROWSER.routePattern), routes())
    }

    @Test
    fun nodeHeardFromItsAnnounceIsListedOnTheHomeAndOpensItsPage() {
        // The announce is sent only once the app's network is ready, so the app can hear it.
        rule.waitUntil(15_000) { app.rnsCore.networkStatus.value == NetworkStatus.READY }
        // Announces with the NomadNet aspect and the name as app data; the home then lists the
        // node by that name.
        node.announce(AnnounceRepository.ASPECT_NOMADNET, "Test node".toByteArray()).getOrThrow()
        rule.onNodeWithText(NavTab.NOMADNET.label).performClick()
        waitForText("Test node")
        rule.onNodeWithText("Test node").performClick()
        waitForText("Hello from the node")
    }

    @Test
    fun loadingShowsTheRequestStatusAndProgress() {
        // Taken from the activity's view model store.
        val viewModel = ViewModelProvider(rule.activity)[NomadNetBrowserViewModel::class.java]
        val shown = CopyOnWriteArrayList<Any>()
        val watcher = CoroutineScope(Dispatchers.Unconfined)
        // Unconfined collectors record each browser state and each download progress as they are
        // emitted; the list is thread-safe because emissions can come from other threads.
        watcher.launch { viewModel.browserState.collect { shown.add(it) } }
        watcher.launch { viewModel.downloadState.collect { shown.add(it.progress) } }
        // A bare node hash, as typed on the home, loads the node's default page.
        rule.runOnUiThread { viewModel.loadPage(nodeHash) }
        awaitValue { viewModel.browserState.value as? BrowserState.PageLoaded }
        watcher.cancel()
        // Both a Loading state with this status text and a progress of exactly 1 must have been
        // seen.
        assertTrue(shown.toString(), BrowserState.Loading("Requesting page…") in shown && 1f in shown)
    }

    @Test
    fun missingPageShowsErrorAndRetryLoadsItOnceServed() {
        // The node does not serve this path yet, so an error with a retry button is shown.
        openFromHome("$nodeHash:/page/new.mu")
        waitForText("Повторить")
        rule.onNodeWithText("Page not found: /page/new.mu").assertExists()
        // Served only after the error is shown; the retry must then fetch it again.
        node.servePages(mapOf("/page/new.mu" to "Now here"))
        rule.onNodeWithText("Повторить").performClick()
        waitForText("Now here")
    }

    @Test
    fun autoIdentifyIsStoredPushedAndSeenByTheNode() {
        openFromHome(nodeHash)
        waitForText("Hello from the node")
        // No peer has identified to the node yet.
        assertTrue(node.identifiedPeers().isEmpty())
        rule.onNodeWithContentDescription("Identify to node").performClick()
        // Toggling auto-identify stores the node's hash in the settings set, which the test waits
        // for.
        rule.onNode(isToggleable()).performClick()
        awaitValue { runBlocking { app.settingsRepository.nomadNetAutoIdentifyNodes.first() }.takeIf { nodeHash in it } }
        // Cancel closes the dialog; the toggle has already been stored.
        rule.onNodeWithText("Cancel").performClick()
        val appIdentity = runBlocking { app.rnsLxmf.getLxmfIdentity().getOrThrow().hash.joinToString("") { "%02x".format(it) } }
        // The app identified to the node right away, using its LXMF identity hash.
        rule.awaitCondition { appIdentity in node.identifiedPeers() }

        // The node restarts with its identity and knows no one: a plain reload identifies the app to
        // it only through the set that the app pushed to its stack.
        val restarted = ChaquopyRnsBackend(app, CallCoordinator())
        // The restarted backend reuses the node's full key, so it keeps the same node hash; the
        // old one is shut down first.
        runBlocking {
            val key = node.getFullIdentityKey()
            node.shutdown()
            restarted.initialize(key).getOrThrow()
        }
        restarted.servePages(mapOf("/page/index.mu" to "Hello again"))
        // The refresh reloads the current page from the restarted node.
        rule.onNodeWithContentDescription("Обновить").performClick()
        waitForText("Hello again")
        assertTrue(appIdentity in restarted.identifiedPeers())
    }

    @Test
    fun lastPageIsReopenedFromHomeAfterRestart() {
        openFromHome("$nodeHash:/page/two.mu")
        waitForText("Second page text")
        // Waits until the last page has been saved with a view path, so that it survives the
        // activity being recreated.
        awaitValue { runBlocking { app.settingsRepository.nomadNetLastPage.first() }.viewPath }
        // Recreates the activity; the setting persists, and the home then offers the saved
        // address.
        rule.activityRule.scenario.recreate()
        rule.onNodeWithText(NavTab.NOMADNET.label).performClick()
        waitForText("$nodeHash:/page/two.mu")
        rule.onNodeWithText("$nodeHash:/page/two.mu").performClick()
        waitForText("Second page text")
    }

    @Test
    fun imageLoadsOnTapAndClearingTheCacheLocksItAgain() {
        // A 4×4 RGB PNG built in memory, served as the linked file.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        node.servePages(mapOf("/page/pic.mu" to "`[Logo`:/file/logo.png]"))
        node.serveFiles(mapOf("/file/logo.png" to png))
        openFromHome("$nodeHash:/page/pic.mu")
        waitForText("Logo")
        rule.onNodeWithText("Logo").performClick()
        // After the tap, the image is shown as a node whose content description is the link's
        // label.
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription("Logo").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Меню").performClick()
        // Clearing the image cache turns the image back into the "Logo" link text.
        rule.onNodeWithText("Четкий кэш изображения").performClick()
        waitForText("Logo")
    }
}
