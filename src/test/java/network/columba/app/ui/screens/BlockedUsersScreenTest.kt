/*
 * Tests blocking from end to end, with extra ChaquopyRnsBackend nodes acting as peers. The first
 * test blocks a peer from the chats list and finds it on the blocked users screen. After
 * unblocking, its conversation shows again. The second test also checks that while the peer is
 * blocked, its LXMF messages are not stored and its calls are answered with SIGNAL_REJECTED, and
 * that after unblocking both get through. Each test starts the service and waits for an active
 * identity before any peer sends.
 */
package network.columba.app.ui.screens

import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performScrollTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import network.columba.app.navigation.NavTab
import network.columba.app.rns.host.PythonNetworkTransport
import network.columba.app.rns.host.PythonNetworkTransport.Companion.SIGNAL_REJECTED
import network.columba.app.rns.host.PythonNetworkTransport.Companion.SIGNAL_RINGING
import org.junit.Assert.assertEquals
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitCondition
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

    /**
     * runCatching turns a failed display assertion into false, so the helper can wait for a node
     * to appear or vanish.
     */
    private fun shown(text: String) = runCatching { rule.onNodeWithText(text).assertIsDisplayed() }.isSuccess

    @Test
    fun blockedPeerIsListedAndUnblockingBringsItsConversationBack() {
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        // The peer is not a contact, so blocking of unknown senders is switched off; otherwise its
        // message would create no conversation to block.
        runBlocking { app.settingsRepository.saveBlockUnknownSenders(false) }
        val peerHash =
            runBlocking {
                val peer = ChaquopyRnsBackend(app, CallCoordinator())
                peer.initialize(null).getOrThrow()
                peer.sendLxmfMessage(app.rnsLxmf.getLxmfDestination().getOrThrow().hash, "Hello").getOrThrow()
                // The hash is rendered as two lowercase hex digits per byte, for example bytes
                // 0x0A and 0xFF give "0aff". This is the form the app's repositories use as a peer
                // key.
                peer.getLxmfDestination().getOrThrow().hash.joinToString("") { "%02x".format(it) }
            }
        // Waits until the message has produced a stored conversation, so the chats list has a row
        // to show.
        awaitValue { app.conversationRepository.getConversations().first().takeIf { it.isNotEmpty() } }
        // An unnamed peer is labelled "Peer " plus the first 8 hex digits in upper case, so a hash
        // starting "3fa9c0d2" shows as "Peer 3FA9C0D2".
        val name = "Peer ${peerHash.take(8).uppercase()}"

        rule.activity.setContent { ChatsScreen(onChatClick = { _, _ -> }, onViewPeerDetails = {}, onLocateOnMap = {}) }
        rule.waitUntil(15_000) { shown(name) }
        // A long press opens the row menu; the menu item then opens a confirmation whose confirm
        // button is "Блокировать".
        rule.onNodeWithText(name).performTouchInput { longClick() }
        rule.onNodeWithText("Блокировать пользователя").performClick()
        rule.onNodeWithText("Блокировать").performClick()
        rule.waitUntil(15_000) { !shown(name) }

        rule.activity.setContent { BlockedUsersScreen() }
        rule.waitUntil(15_000) { shown(name) }
        // The first press opens a confirmation whose button carries the same label. Index 1 picks
        // that second match over the row's own button, which is still in the tree.
        rule.onNodeWithText("Разблокировать").performClick()
        rule.onAllNodesWithText("Разблокировать")[1].performClick()
        rule.waitUntil(15_000) { !shown(name) }

        rule.activity.setContent { ChatsScreen(onChatClick = { _, _ -> }, onViewPeerDetails = {}, onLocateOnMap = {}) }
        rule.waitUntil(15_000) { shown(name) }
    }

    @Test
    fun aBlockedPeersMessagesAndCallsAreDroppedUntilItIsUnblocked() {
        startRequestedService(app)
        // The app's own identity hash, which Bob's calls are opened to.
        val local = awaitValue { app.identityRepository.getActiveIdentitySync() }.identityHash
        runBlocking {
            // Both the unknown-sender and the contacts-only call gates are opened, so that only
            // the block can cause a message or call to be dropped.
            app.settingsRepository.saveBlockUnknownSenders(false)
            app.settingsRepository.saveAllowCallsFromContactsOnly(false)
        }
        val bob = ChaquopyRnsBackend(app, CallCoordinator())
        // Bob is initialized before the app's destination is read; the raw destination bytes are
        // what sendLxmfMessage takes.
        val appDestination = runBlocking { bob.initialize(null).getOrThrow(); app.rnsLxmf.getLxmfDestination().getOrThrow().hash }
        val bobHash = runBlocking { bob.getLxmfDestination().getOrThrow().hash.joinToString("") { "%02x".format(it) } }
        fun bobSends(text: String) = runBlocking { bob.sendLxmfMessage(appDestination, text).getOrThrow() }

        /** Bob calls the app and hangs up on its first answer, which this gives. */
        fun bobCalls(): Int {
            val calls = PythonNetworkTransport(bob)
            val link = calls.openLink(local).getOrThrow()
            // The first signal is collected on an IO coroutine, so that awaitValue can poll for
            // its completion without blocking on the link.
            val answer = CoroutineScope(Dispatchers.IO).async { calls.signals(link).first() }
            // awaitValue polls until the answer is non-null. The link is closed after the answer
            // arrives, so each call uses a fresh link.
            return awaitValue { if (answer.isCompleted) answer.await() else null }.also { link.close() }
        }
        fun awaitShown(text: String, shown: Boolean = true) =
            rule.awaitCondition { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == shown }

        // The announce gives Bob a name, so his row shows "Bob" instead of the "Peer …" label.
        runBlocking { bob.announce("Bob").getOrThrow() }
        bobSends("Hello")
        awaitShown("Bob")
        rule.onNodeWithText("Bob").performTouchInput { longClick() }
        rule.onNodeWithText("Блокировать пользователя").performClick()
        rule.onNodeWithText("Блокировать").performClick()
        awaitShown("Bob", shown = false)
        // This message arrives while Bob is blocked; the final check proves that it was never
        // stored.
        bobSends("While blocked")
        assertEquals(SIGNAL_REJECTED, bobCalls())

        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        // The entry may lie below the visible part of the settings list, hence the scroll before
        // the click.
        rule.onNodeWithText("Blocked users").performScrollTo().performClick()
        awaitShown("Bob")
        rule.onNodeWithText("Разблокировать").performClick()
        rule.onAllNodesWithText("Разблокировать")[1].performClick()
        awaitShown("Bob", shown = false)
        bobSends("After unblock")
        assertEquals(SIGNAL_RINGING, bobCalls())
        // Waits for at least two stored messages. The exact list then proves that "While blocked"
        // was dropped and that the other two kept their order.
        val stored = awaitValue { app.conversationRepository.getMessages(bobHash).first().takeIf { it.size > 1 } }
        assertEquals(listOf("Hello", "After unblock"), stored.map { it.content })
    }
}
