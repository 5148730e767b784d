package network.columba.app.ui.screens

import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class BlockedUsersScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    private fun shown(text: String) = runCatching { rule.onNodeWithText(text).assertIsDisplayed() }.isSuccess

    @Test
    fun blockedPeerIsListedAndUnblockingBringsItsConversationBack() {
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        val peerHash =
            runBlocking {
                val peer = ChaquopyRnsBackend(app, CallCoordinator())
                peer.initialize(null).getOrThrow()
                peer.sendLxmfMessage(app.rnsLxmf.getLxmfDestination().getOrThrow().hash, "Hello").getOrThrow()
                peer.getLxmfDestination().getOrThrow().hash.joinToString("") { "%02x".format(it) }
            }
        awaitValue { app.conversationRepository.getConversations().first().takeIf { it.isNotEmpty() } }
        val name = "Peer ${peerHash.take(8).uppercase()}"

        rule.activity.setContent { ChatsScreen(onChatClick = { _, _ -> }, onViewPeerDetails = {}, onLocateOnMap = {}) }
        rule.waitUntil(15_000) { shown(name) }
        rule.onNodeWithText(name).performTouchInput { longClick() }
        rule.onNodeWithText("Блокировать пользователя").performClick()
        rule.onNodeWithText("Блокировать").performClick()
        rule.waitUntil(15_000) { !shown(name) }

        rule.activity.setContent { BlockedUsersScreen() }
        rule.waitUntil(15_000) { shown(name) }
        rule.onNodeWithText("Разблокировать").performClick()
        rule.onAllNodesWithText("Разблокировать")[1].performClick()
        rule.waitUntil(15_000) { !shown(name) }

        rule.activity.setContent { ChatsScreen(onChatClick = { _, _ -> }, onViewPeerDetails = {}, onLocateOnMap = {}) }
        rule.waitUntil(15_000) { shown(name) }
    }
}
