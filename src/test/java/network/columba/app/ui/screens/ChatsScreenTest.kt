/*
 * UI tests of the chats screen, run against a live service and extra in-process peer nodes. Most
 * tests call startApp, make conversations by having new peer backends send LXMF messages, and wait
 * until the conversation repository holds them. They then set ChatsScreen as content with
 * callbacks that record what was tapped. The tests cover naming and ordering of rows, the row's
 * long-press menu, interface status chips, the pull-to-sync toasts, the voice segment over
 * recorded call history, and the offline banner. One test drives the full MainActivity navigation
 * instead.
 */
package network.columba.app.ui.screens

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitCondition
import network.columba.app.awaitValue
import network.columba.app.data.database.entity.InterfaceEntity
import network.columba.app.data.repository.Conversation
import network.columba.app.navigation.NavTab
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.rns.host.call.ServiceCallLifecycle
import network.columba.app.rns.host.call.ServiceProcessIdentity
import network.columba.app.rns.host.di.PersistenceModule
import network.columba.app.startRequestedService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class ChatsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    /** Starts the app's node and a peer node on the loopback network; gives the peer's hash. */
    private fun peerSends(text: String): String =
        runBlocking {
            // Each call creates a new peer node, so every call gives a distinct hash and therefore
            // a distinct conversation.
            val peer = ChaquopyRnsBackend(app, CallCoordinator())
            peer.initialize(null).getOrThrow()
            val appDestination = app.rnsLxmf.getLxmfDestination().getOrThrow().hash
            peer.sendLxmfMessage(appDestination, text).getOrThrow()
            // The hash is rendered as two lowercase hex digits per byte, which matches the keys
            // the conversation repository uses.
            peer.getLxmfDestination().getOrThrow().hash.joinToString("") { "%02x".format(it) }
        }

    private fun startApp() {
        startRequestedService(app)
        // Waits until an active identity exists before any peer sends to the app's destination.
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        // Peers are not contacts, so unknown-sender blocking is switched off; otherwise their
        // messages would create no conversations.
        runBlocking { app.settingsRepository.saveBlockUnknownSenders(false) }
    }

    /**
     * An unnamed peer's row label is "Peer " plus the first 8 hex digits in upper case, for
     * example hash "3fa9c0d2…" gives "Peer 3FA9C0D2".
     */
    private fun nameOf(peerHash: String) = "Peer ${peerHash.take(8).uppercase()}"

    @Test
    fun aConversationTakesThePeersAnnouncedNameThenItsContactNickname() {
        startApp()
        val bob = ChaquopyRnsBackend(app, CallCoordinator())
        val bobHash =
            runBlocking {
                bob.initialize(null).getOrThrow()
                bob.sendLxmfMessage(app.rnsLxmf.getLxmfDestination().getOrThrow().hash, "Hi there").getOrThrow()
                // Bob announces after sending, so his conversation first exists under the hash
                // label and then takes the announced name.
                bob.announce("Bob").getOrThrow()
                bob.getLxmfDestination().getOrThrow().hash.joinToString("") { "%02x".format(it) }
            }
        // Checks presence in the tree rather than on-screen display, which is enough for names and
        // message previews.
        fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        rule.awaitCondition { shows("Bob") }

        rule.onNodeWithText(NavTab.CONTACTS.label).performClick()
        rule.onNodeWithContentDescription("Добавить контакт").performClick()
        rule.onNodeWithText("Ручной ввод").performClick()
        rule.onNodeWithText("Идентичность или адрес").performTextInput(bobHash)
        rule.onNodeWithText("Никнейм (необязательно)").performTextInput("Bobby")
        // Saves Bob as a contact with the nickname "Bobby" through the contacts tab's manual entry
        // dialog.
        rule.onNodeWithText("Добавить").performClick()
        rule.onNodeWithText(NavTab.CHATS.label).performClick()
        // All three conditions must hold at once: the nickname replaces the announced name in the
        // row, while the last message still shows.
        rule.awaitCondition { shows("Hi there") && shows("Bobby") && !shows("Bob") }
    }

    @Test
    fun receivedConversationsAreListedNewestFirstWithDraftAndOpenOnTap() {
        startApp()
        val first = peerSends("Hello from the first peer")
        // Keeps the two messages from sharing a timestamp, so the second one is strictly newer.
        Thread.sleep(5)
        val second = peerSends("Hello from the second peer")
        awaitValue { app.conversationRepository.getConversations().first().takeIf { it.size == 2 } }
        // The draft belongs to the older conversation. Waiting for its text also waits until the
        // list has loaded.
        runBlocking { app.conversationRepository.saveDraft(first, "unsent reply") }
        var opened: Pair<String, String>? = null
        rule.activity.setContent { ChatsScreen(onChatClick = { h, n -> opened = h to n }, onViewPeerDetails = {}, onLocateOnMap = {}) }
        rule.waitUntil(15_000) { runCatching { rule.onNodeWithText("unsent reply").assertIsDisplayed() }.isSuccess }

        rule.onNodeWithText("Hello from the second peer").assertIsDisplayed()
        val firstTop = rule.onNodeWithText(nameOf(first)).getUnclippedBoundsInRoot().top
        val secondTop = rule.onNodeWithText(nameOf(second)).getUnclippedBoundsInRoot().top
        // A smaller top means a higher row, so the newer conversation must sit above the older one
        // even though that one has a draft.
        assertTrue(secondTop < firstTop)

        rule.onNodeWithText(nameOf(second)).performClick()
        // onChatClick receives both the peer hash and the label the row showed.
        assertEquals(second to nameOf(second), opened)
    }

    @Test
    fun rowMenuSavesSharesShowsDetailsDeletesAndBlocks() {
        startApp()
        val deleted = peerSends("Delete me")
        val blocked = peerSends("Block me")
        awaitValue { app.conversationRepository.getConversations().first().takeIf { it.size == 2 } }
        var details: String? = null
        rule.activity.setContent { ChatsScreen(onChatClick = { _, _ -> }, onViewPeerDetails = { details = it }, onLocateOnMap = {}) }
        rule.waitUntil(15_000) { rule.onAllNodesWithText(nameOf(blocked)).fetchSemanticsNodes().isNotEmpty() }

        // Save through the menu, then the card's star removes the contact again.
        rule.onNodeWithText(nameOf(deleted)).performTouchInput { longClick() }
        rule.onNodeWithText("Save to contacts").performClick()
        // The row's star reflects contact state. After the save its description is "Remove from
        // contacts"; after the removal, both rows show "Save to contacts" again, hence the count
        // of 2.
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription("Remove from contacts").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Remove from contacts").performClick()
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription("Save to contacts").fetchSemanticsNodes().size == 2 }

        rule.onNodeWithText(nameOf(deleted)).performTouchInput { longClick() }
        rule.onNodeWithText("Share contact").performClick()
        // peekNextStartedActivity looks without consuming. nextStartedActivity then takes the
        // started intent, whose EXTRA_INTENT holds the inner share intent.
        rule.waitUntil(15_000) { shadowOf(rule.activity).peekNextStartedActivity() != null }
        val shared = shadowOf(rule.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        assertTrue(shared!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("lxma://$deleted:"))

        // No known location: no map entry. Peer details report the hash.
        rule.onNodeWithText(nameOf(deleted)).performTouchInput { longClick() }
        rule.onNodeWithText("Locate on map").assertDoesNotExist()
        rule.onNodeWithText("Посмотреть Peer Details").performClick()
        // onViewPeerDetails receives the peer hash.
        assertEquals(deleted, details)

        rule.onNodeWithText(nameOf(deleted)).performTouchInput { longClick() }
        rule.onNodeWithText("Удалить разговор").performClick()
        rule.onNodeWithText("Удалить").performClick()
        // The conversation is gone from the store and from the list.
        awaitValue { app.conversationRepository.getConversations().first().takeIf { it.map(Conversation::peerHash) == listOf(blocked) } }
        rule.waitUntil(15_000) { rule.onAllNodesWithText(nameOf(deleted)).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText(nameOf(blocked)).performTouchInput { longClick() }
        rule.onNodeWithText("Блокировать пользователя").performClick()
        rule.onNodeWithText("Блокировать").performClick()
        // A block hides the conversation (it shows again on unblocking) rather than deleting it.
        rule.waitUntil(15_000) { rule.onAllNodesWithText(nameOf(blocked)).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun statusBarShowsOneChipPerConfiguredInterfaceWithItsState() {
        startApp()
        rule.activity.setContent { ChatsScreen(onChatClick = { _, _ -> }, onViewPeerDetails = {}, onLocateOnMap = {}) }
        rule.waitForIdle()
        // Before any interface is configured, no node description contains ": ", the separator
        // that every chip's "name: state" description uses.
        assertTrue(rule.onAllNodesWithContentDescription(": ", substring = true).fetchSemanticsNodes().isEmpty())

        runBlocking {
            // The stand-in stack reports its "Loopback" interface online and knows no other.
            app.interfaceRepository.insertInterface(InterfaceEntity(name = "Loopback", type = "AutoInterface", enabled = true))
            // A disabled interface is shown as Disabled whatever the stack reports.
            app.interfaceRepository.insertInterface(InterfaceEntity(name = "Radio", type = "RNode", enabled = false))
            // An enabled interface that the stack does not report is shown as Offline.
            app.interfaceRepository.insertInterface(InterfaceEntity(name = "Spare", type = "TCPClient", enabled = true))
        }
        // Interface status arrives asynchronously, so the test waits on the online chip before
        // asserting the other two.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Loopback: Online").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Radio: Disabled").assertExists()
        rule.onNodeWithContentDescription("Spare: Offline").assertExists()
    }

    @Test
    fun pullingTheListSyncsWithTheRelayAndToastsTheResult() {
        startApp()
        rule.activity.setContent { ChatsScreen(onChatClick = { _, _ -> }, onViewPeerDetails = {}, onLocateOnMap = {}) }
        // A downward swipe on the scrollable list triggers the pull-to-sync.
        rule.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        // No contact is set as relay.
        rule.awaitCondition { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Реле не настроено", ShadowToast.getTextOfLatestToast())

        // A relay that no node on the network answers for: the sync fails with the stack's error.
        runBlocking { app.contactRepository.setMyRelay("00112233445566778899aabbccddeeff") }
        rule.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        // The latest toast stays the earlier one until a new one is shown, so the test waits for
        // the text to change before comparing.
        rule.awaitCondition { ShadowToast.getTextOfLatestToast() != "Реле не настроено" }
        assertEquals("Синхронизация провалилась: No path to relay", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun voiceSegmentListsCallsRoutesTapsAndClearsAfterConfirm() {
        startApp()
        val local = runBlocking { app.identityRepository.getActiveIdentitySync()!!.identityHash }
        // The service's recorder, as the call manager reports to it.
        val recorder = PersistenceModule.provideCallLifecycleRecorder(ServiceCallLifecycle(PersistenceModule.provideCallHistoryDao(app), ServiceProcessIdentity()))
        // Records one ended call and one live call; the live call has an attempt but no end.
        runBlocking {
            recorder.onCallAttempted("ended-call", local, "aa11", "OUTGOING", "Alice", 1)
            recorder.onCallEnded("ended-call", "COMPLETED")
            recorder.onCallAttempted("live-call", local, "bb22", "INCOMING", "Bob", 3)
        }
        var details: String? = null
        var active: List<Any>? = null
        rule.activity.setContent {
            ChatsScreen(
                onChatClick = { _, _ -> }, onViewPeerDetails = {}, onLocateOnMap = {},
                onCallHistoryClick = { details = it }, onActiveCallHistoryClick = { a, l, r, p -> active = listOf(a, l, r, p) },
            )
        }
        // Switches the list to the voice segment, which shows call history instead of
        // conversations.
        rule.onNodeWithText("Voice").performClick()
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Bob").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Alice").performClick()
        rule.onNodeWithText("Bob").performClick()
        rule.waitForIdle()
        assertEquals("ended-call", details)
        // The live call's tap passes id, local hash, peer hash, and the last argument given to
        // onCallAttempted, here 3. The ended call's tap passes only its id.
        assertEquals(listOf("live-call", local, "bb22", 3), active)

        rule.onNodeWithContentDescription("More actions").performClick()
        rule.onNodeWithText("Clear call history").performClick()
        // Clearing needs confirmation; "Delete" confirms, and the empty-state text then proves
        // that both calls are gone.
        rule.onNodeWithText("Clear call history?").assertIsDisplayed()
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntil(15_000) { rule.onAllNodesWithText("No calls yet").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun offlineBannerShowsWhileTheNetworkIsDownAndReconnectRestartsIt() {
        startApp()
        rule.activity.setContent { ChatsScreen(onChatClick = { _, _ -> }, onViewPeerDetails = {}, onLocateOnMap = {}) }
        rule.onNodeWithText("The network is offline").assertDoesNotExist()
        // Shutting the core down makes the screen report the network as offline.
        runBlocking { app.rnsCore.shutdown() }
        rule.waitUntil(15_000) { rule.onAllNodesWithText("The network is offline").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Reconnect").performClick()
        // The banner's button switches to the reconnecting state at once, before the service is
        // running again.
        rule.onNodeWithText("Reconnecting…").assertIsDisplayed()
        // The restarted service starts the stack again with the active identity.
        startRequestedService(app)
        // The reconnecting text disappears once the stack is up, and the banner must go with it.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Reconnecting…").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("The network is offline").assertDoesNotExist()
    }
}
