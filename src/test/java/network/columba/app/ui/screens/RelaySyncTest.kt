/*
 * Checks that LXMF messages sent to the app through a relay while the app is offline are fetched
 * on a manual sync and counted in a toast. The test shows ChatsScreen directly in the activity and
 * makes a separate backend node the app's relay. It then shuts down the app's stack, and two
 * further nodes send to the app's LXMF destination with that relay as their outbound propagation
 * node. Clicking Reconnect, restarting the service and swiping down on the list start the sync.
 * After that, each peer's generated name and a message text must appear.
 */
package network.columba.app.ui.screens

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitCondition
import network.columba.app.awaitValue
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class RelaySyncTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    /**
     * Each call makes and initializes a fresh backend node, so the relay and each peer are
     * distinct nodes.
     */
    private fun node(): ChaquopyRnsBackend = ChaquopyRnsBackend(app, CallCoordinator()).also { runBlocking { it.initialize(null).getOrThrow() } }

    /**
     * Lower-case hex with two digits per byte, used to build the peer names the chat list shows.
     */
    private fun ByteArray.hex() = joinToString("") { "%02x".format(it) }

    @Test
    fun messagesSentThroughTheRelayWhileOfflineArriveOnSyncWithTheirCount() {
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        // Turns off the blocking of unknown senders, since neither peer is added as a contact.
        runBlocking { app.settingsRepository.saveBlockUnknownSenders(false) }
        rule.activity.setContent { ChatsScreen(onChatClick = { _, _ -> }, onViewPeerDetails = {}, onLocateOnMap = {}) }
        val relay = node()
        val relayHash = relay.propagationNodeHash()
        runBlocking { app.contactRepository.setMyRelay(relayHash) }
        val appDestination = runBlocking { app.rnsLxmf.getLxmfDestination().getOrThrow().hash }

        // The app goes offline; two peers send to it through the relay.
        runBlocking { app.rnsCore.shutdown() }
        // The offline banner confirms that the shutdown reached the UI before the peers send.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("The network is offline").fetchSemanticsNodes().isNotEmpty() }
        val peers =
            listOf("Hello from Alice", "Hello from Bob").map { text ->
                node().apply {
                    // Turns the relay's hex hash back into bytes, two characters per byte: "a1"
                    // gives 161, which toByte stores as -95.
                    setOutboundPropagationNode(relayHash.chunked(2).map { it.toInt(16).toByte() }.toByteArray())
                    runBlocking { sendLxmfMessage(appDestination, text).getOrThrow() }
                }
            }

        rule.onNodeWithText("Reconnect").performClick()
        // The service is started again after Reconnect, and the wait below checks that the offline
        // banner has gone.
        startRequestedService(app)
        rule.waitUntil(15_000) { rule.onAllNodesWithText("The network is offline").fetchSemanticsNodes().isEmpty() }
        // Swiping down on the scrollable list starts the sync with the relay.
        rule.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        rule.awaitCondition { ShadowToast.getTextOfLatestToast() != null }
        // The count equals the two messages sent while the app was offline.
        assertEquals("Sync complete: 2 new messages", ShadowToast.getTextOfLatestToast())
        peers.forEach { peer ->
            val name = "Peer ${runBlocking { peer.getLxmfDestination().getOrThrow().hash }.hex().take(8).uppercase()}"
            rule.waitUntil(15_000) { rule.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
        }
        rule.onNodeWithText("Hello from Bob").assertExists()
    }
}
