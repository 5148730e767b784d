/*
 * Tests the Announces tab of MainActivity using announces sent by separate nodes on the loopback
 * network. It covers order, type and hop labels, filters, the kept scroll position with its
 * new-announce count, and the detail screen's actions. Each test first starts the service, waits
 * for READY and opens the tab. The announce helper then creates and initialises a new node per
 * call unless one is passed, names its link and announces. Text lookups do the waiting, and y()
 * compares vertical positions to check order.
 */
package network.columba.app.ui.screens

import network.columba.app.awaitCondition
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.navigation.AppDestination
import network.columba.app.navigation.NavTab
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class AnnounceStreamTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    @Before
    fun openAnnouncesTab() {
        startRequestedService(app)
        rule.waitUntil(15_000) { app.rnsCore.networkStatus.value == NetworkStatus.READY }
        // isSelectable picks the tab itself rather than the screen title with the same label.
        rule.onNode(hasText(NavTab.ANNOUNCES.label) and isSelectable()).performClick()
    }

    /** A stand-in node one hop away on [link] that announces [aspect] under [name]. */
    private fun announce(
        name: String,
        aspect: String = AnnounceRepository.ASPECT_DELIVERY,
        link: String = "Loopback",
        node: ChaquopyRnsBackend = ChaquopyRnsBackend(app, CallCoordinator()).also { runBlocking { it.initialize(null).getOrThrow() } },
    ): ChaquopyRnsBackend {
        // The filter test tells announces apart by this link name, for example a TCPInterface name
        // for the TCP client filter.
        node.linkName = link
        // The announce data is the name's bytes, and the list shows it as the peer's name.
        node.announce(aspect, name.toByteArray()).getOrThrow()
        // Announces heard in the same millisecond would have no order between them.
        Thread.sleep(5)
        return node
    }

    private fun awaitShown(text: String) = rule.awaitCondition { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun awaitGone(text: String) = rule.awaitCondition { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /**
     * Position from the top of the root, so a smaller value means higher on screen.
     */
    private fun y(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    @Test
    fun announcesOfThreePeersAreListedNewestFirstWithTypeAndHops() {
        announce("Alice")
        announce("Bob's site", AnnounceRepository.ASPECT_NOMADNET)
        announce("Carol phone", AnnounceRepository.ASPECT_TELEPHONY)

        awaitShown("Alice")
        awaitShown("Carol phone")
        // Carol announced last and is on top, while Alice is at the bottom: newest first.
        assertTrue(y("Carol phone") < y("Bob's site") && y("Bob's site") < y("Alice"))
        // Delivery announces show as PEER, NomadNet as NODE, and telephony as PEER with audio.
        // Each node is one hop away.
        rule.onNodeWithText("PEER · 1 hop").assertExists()
        rule.onNodeWithText("NODE · 1 hop").assertExists()
        rule.onNodeWithText("PEER · audio · 1 hop").assertExists()
    }

    @Test
    fun filtersByNodeTypeInterfaceTypeAndAudioAndClearingShowsAll() {
        announce("Alice", link = "TCPInterface[Testnet/127.0.0.1:4242]")
        announce("Bob's site", AnnounceRepository.ASPECT_NOMADNET, link = "AutoInterface[Local]")
        announce("Carol phone", AnnounceRepository.ASPECT_TELEPHONY, link = "AutoInterface[Local]")
        awaitShown("Carol phone")

        fun toggle(tag: String) {
            rule.onNodeWithContentDescription("Filter").performClick()
            rule.onNodeWithTag("filter_list").performScrollToNode(hasTestTag(tag))
            rule.onNodeWithTag(tag).performClick()
            rule.onNodeWithText("Done").performClick()
        }
        // The NODE filter leaves only Bob's NomadNet announce.
        toggle("filter_NODE")
        awaitGone("Alice")
        rule.onAllNodesWithText("Carol phone").assertCountEquals(0)
        rule.onNodeWithText("Bob's site").assertExists()

        toggle("filter_NODE")
        // With NODE off again, the TCP client filter keeps only Alice, whose link is a
        // TCPInterface.
        toggle("filter_TCP_CLIENT")
        awaitShown("Alice")
        awaitGone("Bob's site")

        toggle("filter_TCP_CLIENT")
        // With the audio toggle on, Bob's site is listed and Carol's telephony announce is not.
        toggle("filter_audio")
        awaitShown("Bob's site")
        rule.onAllNodesWithText("Carol phone").assertCountEquals(0)

        rule.onNodeWithContentDescription("Filter").performClick()
        rule.onNodeWithText("Clear filters").performClick()
        rule.onNodeWithText("Done").performClick()
        // Carol's announce comes back above the place the list keeps: back to the top to see it.
        awaitShown("1 new")
        rule.onNodeWithText("1 new").performClick()
        awaitShown("Carol phone")
    }

    @Test
    fun aNewAnnounceWhileScrolledDownKeepsThePlaceAndCountsForTheJumpToNewest() {
        (1..12).forEach { announce("Peer $it") }
        awaitShown("Peer 12")
        rule.onNodeWithTag("announce_list").performScrollToIndex(6)
        rule.waitForIdle()
        // The list of twelve is scrolled to index 6, and Peer 6's position is recorded to compare
        // after a new announce.
        val visibleY = y("Peer 6")

        announce("Newcomer")
        awaitShown("1 new")
        // The newcomer isn't composed and Peer 6 hasn't moved: the list keeps its place and counts
        // the newcomer instead.
        rule.onAllNodesWithText("Newcomer").assertCountEquals(0)
        assertTrue(y("Peer 6") == visibleY)

        // Tapping the count jumps to the newest announce, which shows the newcomer and clears the
        // count.
        rule.onNodeWithText("1 new").performClick()
        awaitShown("Newcomer")
        awaitGone("1 new")
    }

    @Test
    fun detailsStartAChatDeleteTheAnnounceAndClearAllAfterConfirming() {
        announce("Alice")
        announce("Bob's site", AnnounceRepository.ASPECT_NOMADNET)
        awaitShown("Alice")
        val navController = rule.activity.navController

        rule.onNodeWithText("Alice").performClick()
        awaitShown("Старт-чат")
        rule.onNodeWithText("Старт-чат").performClick()
        // The button on the detail screen navigates to messaging, with the announce's name as the
        // peerName argument.
        rule.awaitCondition { navController.currentDestination?.route == AppDestination.MESSAGING.routePattern }
        assertEquals("Alice", navController.currentBackStackEntry?.arguments?.getString("peerName"))

        // Going back from the chat returns to the announce's detail screen.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        awaitShown("Подробности Node")
        rule.onNodeWithContentDescription("Delete").performClick()
        // Deletion takes a confirmation, after which only Bob's announce is left.
        rule.onNodeWithText("Удалить").performClick()
        awaitShown("Bob's site")
        awaitGone("Alice")

        rule.onNodeWithContentDescription("Больше вариантов").performClick()
        // Clearing all announces from the overflow menu also takes a confirmation before the list
        // empties.
        rule.onNodeWithText("Ясно все объявления").performClick()
        rule.onNodeWithText("Все чисто").performClick()
        awaitGone("Bob's site")
    }
}
