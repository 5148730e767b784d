package network.columba.app.ui.screens

import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class ChatsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    /** Starts the app's node and a peer node on the loopback network; gives the peer's hash. */
    private fun peerSends(text: String): String =
        runBlocking {
            val peer = ChaquopyRnsBackend(app, CallCoordinator())
            peer.initialize(null).getOrThrow()
            val appDestination = app.rnsLxmf.getLxmfDestination().getOrThrow().hash
            peer.sendLxmfMessage(appDestination, text).getOrThrow()
            peer.getLxmfDestination().getOrThrow().hash.joinToString("") { "%02x".format(it) }
        }

    private fun startApp() {
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
    }

    private fun nameOf(peerHash: String) = "Peer ${peerHash.take(8).uppercase()}"

    @Test
    fun receivedConversationsAreListedNewestFirstWithDraftAndOpenOnTap() {
        startApp()
        val first = peerSends("Hello from the first peer")
        Thread.sleep(5)
        val second = peerSends("Hello from the second peer")
        awaitValue { app.conversationRepository.getConversations().first().takeIf { it.size == 2 } }
        runBlocking { app.conversationRepository.saveDraft(first, "unsent reply") }
        var opened: Pair<String, String>? = null
        rule.activity.setContent { ChatsScreen(onChatClick = { h, n -> opened = h to n }, onViewPeerDetails = {}, onLocateOnMap = {}) }
        rule.waitUntil(5_000) { runCatching { rule.onNodeWithText("unsent reply").assertIsDisplayed() }.isSuccess }

        rule.onNodeWithText("Hello from the second peer").assertIsDisplayed()
        val firstTop = rule.onNodeWithText(nameOf(first)).getUnclippedBoundsInRoot().top
        val secondTop = rule.onNodeWithText(nameOf(second)).getUnclippedBoundsInRoot().top
        assertTrue(secondTop < firstTop)

        rule.onNodeWithText(nameOf(second)).performClick()
        assertEquals(second to nameOf(second), opened)
    }
}
