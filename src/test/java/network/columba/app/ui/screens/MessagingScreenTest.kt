/*
 * Robolectric tests of the conversation screen that run the app against a second in-process
 * backend acting as the peer. Setup starts the service, waits for an identity, turns blocking of
 * unknown senders off, starts the peer and copies the text of every message it receives into
 * peerInbox. Helpers either open the conversation by navigation or by tapping the peer's row in
 * Chats. Other helpers type and send, and wait for an exact count of nodes with a text. Long
 * presses first draw a frame, then press, to reach the bubble menu. Assertions check what the peer
 * got, what the screen shows, and the clipboard, notifications, started activities and stored rows
 * that Robolectric's shadows and the repositories expose.
 */
package network.columba.app.ui.screens

import android.app.Notification
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performScrollTo
import kotlinx.coroutines.flow.first
import network.columba.app.navigation.NavTab
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitCondition
import network.columba.app.awaitValue
import network.columba.app.navigateToConversation
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tech.torlando.lxst.core.CallCoordinator

/** The bubbles' long press captures them as bitmaps, which needs Robolectric's native graphics. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessagingScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()
    /**
     * Built per test instance on the app's context, so it joins the same loopback network as the
     * app.
     */
    private val peer = ChaquopyRnsBackend(app, CallCoordinator())
    private val peerScope = CoroutineScope(Dispatchers.IO)
    /**
     * Copy-on-write because the IO collector appends while the test thread reads.
     */
    private val peerInbox = CopyOnWriteArrayList<String>()
    private lateinit var peerHash: String

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    @Before
    fun startAppAndPeer() {
        // Unlike the other screen tests, this setup does not clear the settings store first.
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        // Keeps messages from the peer, which is not a contact.
        runBlocking { app.settingsRepository.saveBlockUnknownSenders(false) }
        runBlocking { peer.initialize(null).getOrThrow() }
        peerHash = runBlocking { hex(peer.getLxmfDestination().getOrThrow().hash) }
        // Stores only each message's content, in arrival order, for the tests to compare.
        peerScope.launch { peer.receivedMessages.collect { peerInbox.add(it.content) } }
    }

    private fun openConversation() {
        // Navigates straight to the conversation on the UI thread, without going through Chats.
        rule.runOnUiThread { rule.activity.navController.navigateToConversation(peerHash, "Peer") }
        rule.waitForIdle()
    }

    /** The peer sends [text] to the app; gives the message id. */
    private fun peerSends(text: String): String {
        val appDestination = runBlocking { app.rnsLxmf.getLxmfDestination().getOrThrow().hash }
        // The hex form of the message id that sendLxmfMessage returns, which the reactions test
        // compares with the reaction's target.
        return hex(runBlocking { peer.sendLxmfMessage(appDestination, text).getOrThrow() })
    }

    @After
    fun stopPeer() {
        peerScope.cancel()
    }

    private fun send(text: String) {
        // Requires exactly one editable field on screen, the composer.
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNodeWithContentDescription("Send").performClick()
        rule.waitForIdle()
    }

    /**
     * Waits for the exact count. A count of 0 waits for the text to disappear.
     */
    private fun waitForText(text: String, count: Int = 1) =
        rule.awaitCondition { rule.onAllNodesWithText(text).fetchSemanticsNodes().size == count }

    /** Taps the peer's row in Chats, as a user opens the conversation. */
    private fun openFromChats() {
        // The fallback row name for a peer with no contact name and no announce, for example "Peer
        // A1B2C3D4".
        val name = "Peer ${peerHash.take(8).uppercase()}"
        waitForText(name)
        rule.onNodeWithText(name).performClick()
        rule.waitForIdle()
    }

    private fun goBack() {
        // The screen's back button, found by its content description.
        rule.onNodeWithContentDescription("Назад").performClick()
        rule.waitForIdle()
    }

    private fun awaitComposerText(text: String) =
        rule.awaitCondition { rule.onAllNodes(hasSetTextAction() and hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun sentMessagesAreDeliveredThePeersReplyAppearsAndBlankTextIsNotSent() {
        openConversation()
        send("Hello")
        send("Second")
        // Two "delivered" labels, one for each sent message.
        waitForText("delivered", 2)
        // The peer got both texts, in the order they were sent.
        assertEquals(listOf("Hello", "Second"), peerInbox.toList())

        // Whitespace only. The inbox must still hold just the two earlier messages.
        send("   ")
        rule.waitForIdle()
        assertEquals(2, peerInbox.size)

        peerSends("Reply from peer")
        waitForText("Reply from peer")
    }

    /** Long-presses the first bubble with [text], after a frame is drawn as the screen would draw it. */
    private fun longPress(text: String) {
        rule.waitForIdle()
        val root = rule.activity.window.decorView
        // Draws the whole window into a bitmap of its own size, as the screen would draw it,
        // before the press.
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        // Presses the first match, which is the bubble and not a reply preview lower down.
        rule.onAllNodesWithText(text)[0].performTouchInput { longClick() }
        rule.waitForIdle()
    }

    @Test
    fun aReplyShowsItsPreviewWhichSaysDeletedOnceTheOriginalIsDeleted() {
        openConversation()
        send("Original")
        waitForText("delivered")
        longPress("Original")
        rule.onNodeWithText("Ответить").performClick()
        // The text now shows twice: in the bubble and in the reply preview above the composer.
        waitForText("Original", 2)
        send("Answer")
        waitForText("delivered", 2)
        // After sending, the text still shows twice: the original bubble and the quote inside the
        // answer.
        waitForText("Original", 2)

        longPress("Original")
        rule.onNodeWithText("Удалить сообщение").performClick()
        rule.onNodeWithText("Удалить").performClick()
        waitForText("Message deleted")
        // Once deleted, the quote reads "Message deleted" and the text is gone from everywhere.
        waitForText("Original", 0)
    }

    @Test
    fun theLongPressMenuCopiesShowsDetailsAndDeletesOnlyAfterConfirming() {
        openConversation()
        send("Menu test")
        waitForText("delivered")
        longPress("Menu test")
        rule.onNodeWithText("Копировать").performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // The copied text is read back from the clipboard's first item.
        assertEquals("Menu test", clipboard!!.primaryClip?.getItemAt(0)?.text.toString())

        longPress("Menu test")
        rule.onNodeWithText("Удалить сообщение").performClick()
        // Cancelling leaves the bubble in place.
        rule.onNodeWithText("Отмена").performClick()
        waitForText("Menu test")

        longPress("Menu test")
        rule.onNodeWithText("Посмотреть детали").performClick()
        waitForText("Подробности сообщения")
        rule.onNodeWithText("Доставленный").assertExists()
        // Closes the details screen through the system back path.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

        longPress("Menu test")
        rule.onNodeWithText("Удалить сообщение").performClick()
        rule.onNodeWithText("Удалить").performClick()
        waitForText("Menu test", 0)
    }

    @Test
    fun detailsOfAReceivedMessageShowItsPathAndSignal() {
        openConversation()
        // Set before sending, so this message carries these signal values.
        peer.setLinkQuality(rssi = -60, snr = 7.5f)
        peerSends("Measured")
        waitForText("Measured")
        longPress("Measured")
        rule.onNodeWithText("Посмотреть детали").performClick()
        waitForText("Полученный")
        // The path, RSSI and SNR rows must all be present.
        listOf("Loopback", "Хороший (-60 dBm)", "Хороший (7.5 dB)").forEach { rule.onNodeWithText(it).assertExists() }
        // The direct delivery method and the zero hop count read alike.
        waitForText("Прямой эфир", 2)
    }

    @Test
    fun aTapOnALinkOpensTheBrowserAndATapOnPlainTextDoesNothing() {
        openConversation()
        peerSends("plain words only")
        peerSends("www.example.org")
        waitForText("www.example.org")
        rule.onNodeWithText("plain words only").performClick()
        rule.waitForIdle()
        // Null means tapping plain text started no activity.
        assertNull(shadowOf(rule.activity).nextStartedActivity)

        rule.onNodeWithText("www.example.org").performClick()
        rule.waitForIdle()
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The link had no scheme, and the opened URI has https added.
        assertEquals("https://www.example.org", intent.dataString)
    }

    @Test
    fun anIncomingMessageNotifiesUnlessItsConversationIsOpen() {
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val notifications = shadowOf(manager)
        peerSends("While on chats")
        // The notification is posted with the peer's hash as its tag and 1 as its id.
        rule.awaitCondition { notifications.getNotification(peerHash, 1) != null }
        val shown = notifications.getNotification(peerHash, 1)
        assertEquals("While on chats", shown.extras.getString(Notification.EXTRA_TEXT))

        // Tapping it opens the conversation.
        val tap = shadowOf(shown.contentIntent).savedIntent
        // Cancelled now, so the null check at the end sees only a notification posted later.
        manager.cancel(peerHash, 1)
        // The system hands the intent to the running activity (onNewIntent is protected).
        val onNewIntent = android.app.Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java)
        rule.runOnUiThread { onNewIntent.apply { isAccessible = true }.invoke(rule.activity, tap) }
        // Waits until the current screen is the conversation whose destinationHash argument is the
        // peer's.
        rule.awaitCondition { rule.activity.navController.currentBackStackEntry?.arguments?.getString("destinationHash") == peerHash }
        rule.waitForIdle()
        peerSends("While open")
        waitForText("While open")
        // No notification for a message whose conversation is open.
        assertNull(notifications.getNotification(peerHash, 1))
    }

    @Test
    fun reactionsReachThePeerAndThePeersReactionsShowUnderTheirMessage() {
        val received = CopyOnWriteArrayList<String>()
        val receivedIds = CopyOnWriteArrayList<String>()
        // Two extra collectors on peerScope, so stopPeer cancels them too.
        peerScope.launch { peer.reactionsReceived.collect { received.add(it) } }
        peerScope.launch { peer.receivedMessages.collect { receivedIds.add(hex(it.messageHash)) } }
        openConversation()
        val theirs = peerSends("React to me")
        waitForText("React to me")
        longPress("React to me")
        rule.onNodeWithText("👍").performClick()
        waitForText("👍")
        awaitValue { received.firstOrNull() }
        // The reaction arrives as JSON whose target is the id of the message reacted to.
        assertEquals(theirs, org.json.JSONObject(received.single()).getString("target"))

        send("Mine")
        waitForText("delivered")
        // Single, because the peer has received only this message in this test. Its id is what the
        // peer reacts to.
        val mine = receivedIds.single()
        runBlocking { peer.sendReaction(app.rnsLxmf.getLxmfDestination().getOrThrow().hash, mine, "❤️").getOrThrow() }
        waitForText("❤️")
    }

    @Test
    fun unsentTextStaysAsTheDraftUntilItIsSent() {
        // The incoming message creates the row that openFromChats taps.
        peerSends("Hi")
        openFromChats()
        rule.onNode(hasSetTextAction()).performTextInput("Half a thought")
        goBack()
        // The unsent text shows in the Chats row as a draft.
        waitForText("Half a thought")
        openFromChats()
        awaitComposerText("Half a thought")
        rule.onNodeWithContentDescription("Send").performClick()
        waitForText("delivered")
        goBack()
        // Once the draft has been sent, no draft may remain.
        awaitValue { app.conversationRepository.observeDrafts().first().takeIf { it.isEmpty() } }
    }

    @Test
    fun textSharedToTheAppGoesIntoTheComposerOfThePickedConversation() {
        peerSends("Hi")
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look at this")
        // ReflectionHelpers calls the protected onNewIntent, as the system would hand over a
        // share.
        rule.runOnUiThread { ReflectionHelpers.callInstanceMethod<Unit>(rule.activity, "onNewIntent", ClassParameter.from(Intent::class.java, share)) }
        openFromChats()
        awaitComposerText("Look at this")
    }

    @Test
    fun theUnreadBadgeCountsReceivedMessagesUntilTheConversationIsOpened() {
        peerSends("One")
        peerSends("Two")
        // The badge shows 2 for two unread messages.
        waitForText("2")
        openFromChats()
        goBack()
        // Opening the conversation clears the badge.
        waitForText("2", 0)
    }

    @Test
    fun withBlockUnknownSendersOnAStrangersMessageIsDroppedAndWithItOffKept() {
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText("Privacy").performScrollTo().performClick()
        val blockUnknown = isToggleable() and hasText("Block unknown senders")
        rule.onNode(blockUnknown).performScrollTo().performClick()
        // Waits until the toggle's change is stored as on.
        awaitValue { app.settingsRepository.blockUnknownSenders.first().takeIf { it } }
        peerSends("Dropped")
        // A dropped message leaves no trace: the collector gets time to handle it.
        Thread.sleep(3_000)
        rule.onNode(blockUnknown).performClick()
        awaitValue { app.settingsRepository.blockUnknownSenders.first().takeIf { !it } }
        peerSends("Kept")
        // Waits for the first stored message. The assertion after it shows that only "Kept" was
        // stored.
        val stored = awaitValue { app.conversationRepository.getMessages(peerHash).first().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Kept"), stored.map { it.content })
    }
}
