/*
 * End-to-end voice call tests between the app and peer nodes on the in-JVM loopback network. Each
 * peer is a ChaquopyRnsBackend node wrapped in PythonNetworkTransport, and the app's own node
 * joins the same network through startRequestedService. Suspending waits on the peer's side run as
 * async jobs in peerScope, and await() polls them through the compose rule so the UI keeps
 * running. Incoming calls need deliverIncomingCallIntent, because Robolectric records the activity
 * start instead of performing it.
 */
package network.columba.app.ui.screens

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitCondition
import network.columba.app.awaitValue
import network.columba.app.repository.dataStore
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.rns.host.PythonNetworkTransport
import network.columba.app.rns.host.PythonNetworkTransport.Companion.SIGNAL_DECLINED
import network.columba.app.rns.host.PythonNetworkTransport.Companion.SIGNAL_ESTABLISHED
import network.columba.app.rns.host.PythonNetworkTransport.Companion.SIGNAL_REJECTED
import network.columba.app.rns.host.PythonNetworkTransport.Companion.SIGNAL_RINGING
import network.columba.app.rns.host.call.ServiceCallLifecycle
import network.columba.app.rns.host.call.ServiceProcessIdentity
import network.columba.app.rns.host.di.PersistenceModule
import network.columba.app.startRequestedService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class VoiceCallsTest {
    /**
     * The rule launches MainActivity before each test body, so startApp runs with the activity
     * already up.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    /** Plays the peers' side off the main thread, which the app's own work needs. */
    private val peerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun stopPeers() = peerScope.cancel()

    /** Starts the app with the calls-from-contacts-only setting at [contactsOnly]; gives its identity hash. */
    private fun startApp(contactsOnly: Boolean): String {
        runBlocking {
            // Clearing the preference store first gives every test the same defaults apart from
            // the one setting written next.
            app.dataStore.edit { it.clear() }
            app.settingsRepository.saveAllowCallsFromContactsOnly(contactsOnly)
        }
        startRequestedService(app)
        // Returns the local identity hash, which peers then open call links to.
        return awaitValue { app.identityRepository.getActiveIdentitySync() }.identityHash
    }

    /** A peer node on the loopback network that announced [name]: its call transport and identity hash. */
    private fun peer(name: String): Pair<PythonNetworkTransport, String> =
        runBlocking {
            // Each call makes a new node with a fresh identity (initialize(null)) that joins the
            // loopback network; the announce lets the app learn [name].
            val node = ChaquopyRnsBackend(app, CallCoordinator())
            node.initialize(null).getOrThrow()
            node.announce(name).getOrThrow()
            // Lowercase hex, two digits per byte: bytes 0x0a and 0xff give "0aff".
            PythonNetworkTransport(node) to node.getLxmfIdentity().getOrThrow().hash.joinToString("") { "%02x".format(it) }
        }

    private fun <T> await(deferred: Deferred<T>): T {
        // Polling through the rule lets Compose and the main looper keep advancing, whereas
        // blocking on await() straight away would hold the test thread; once the job is complete,
        // runBlocking returns its result or rethrows its failure.
        rule.awaitCondition { deferred.isCompleted }
        return runBlocking { deferred.await() }
    }

    private fun awaitText(
        text: String,
        substring: Boolean = false,
    ) = rule.awaitCondition { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /** Hands the activity the intent that the app started for the ringing call, as the system would (single top). */
    private fun deliverIncomingCallIntent() {
        // The shadow application records startActivity calls without launching anything; this
        // waits until the app has recorded one.
        rule.awaitCondition { shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity takes the recorded intent off the queue, so a second incoming call
        // sees its own intent.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity.ACTION_INCOMING_CALL, intent.action)
        // onNewIntent is protected, so it is called reflectively, on the UI thread, as the system
        // does for a single-top activity already on top.
        rule.runOnUiThread { ReflectionHelpers.callInstanceMethod<Unit>(rule.activity, "onNewIntent", ClassParameter.from(Intent::class.java, intent)) }
    }

    @Test
    fun callFromThePickerConnectsWhenThePeerAnswersAndIsListedWithItsDuration() {
        startApp(contactsOnly = true)
        val (peer, peerHash) = peer("Bob")
        // Completes with the first link that the app opens to the peer.
        val link = peerScope.async { peer.incomingLinks.first() }
        rule.onNodeWithText("Voice").performClick()
        rule.onAllNodesWithContentDescription("New call").onFirst().performClick()
        // The peer's hash goes into the only text field; the picker looks it up and shows the name
        // the peer announced.
        rule.onNode(hasSetTextAction()).performTextInput(peerHash)
        awaitText("Found: Bob")
        rule.onNodeWithText("Start call").performClick()
        awaitText("Calling…")

        val callLink = await(link)
        // The peer answers with ringing, then established, after which the app shows the call
        // timer.
        peer.sendSignal(callLink, SIGNAL_RINGING)
        peer.sendSignal(callLink, SIGNAL_ESTABLISHED)
        awaitText("0:0", substring = true)
        // Keeps the call up a little over one second before hanging up.
        Thread.sleep(1_100)
        rule.onNodeWithContentDescription("Конец вызова").performClick()

        // Back in the voice segment, the call is listed with its duration.
        awaitText("Outgoing · Completed · 0:0", substring = true)
    }

    /** The font size that the text [text] is laid out in. */
    private fun fontSize(text: String): Float {
        val layouts = mutableListOf<TextLayoutResult>()
        // useUnmergedTree reaches the Text node itself; the GetTextLayoutResult action adds that
        // node's layout to the list.
        rule.onNodeWithText(text, useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        // single() fails when the node gave no layout or several.
        return layouts.single().layoutInput.style.fontSize.value
    }

    @Test
    fun aConversationsCallIconCallsThePeerAndItsTextSizeItemEnlargesTheMessageText() {
        startApp(contactsOnly = true)
        val (peer, _) = peer("Bob")
        val link = peerScope.async { peer.incomingLinks.first() }
        rule.onNodeWithText("Announces").performClick()
        awaitText("Bob")
        rule.onNodeWithText("Bob").performClick()
        awaitText("Старт-чат")
        rule.onNodeWithText("Старт-чат").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Hello")
        rule.onNodeWithContentDescription("Send").performClick()
        // Waits until exactly one node reads "Hello", the sent message.
        rule.awaitCondition { rule.onAllNodesWithText("Hello").fetchSemanticsNodes().size == 1 }
        val before = fontSize("Hello")

        rule.onNodeWithContentDescription("Больше вариантов").performClick()
        rule.onNodeWithText("Размер текста").performClick()
        // The slider is found by its SetProgress action and set to 1.6.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(1.6f) }
        rule.onNodeWithText("ОК").performClick()
        // The comparison is made against the size measured before, so the test holds whatever the
        // default text size is.
        rule.awaitCondition { fontSize("Hello") > before }

        rule.onNodeWithContentDescription("Голосовой звонок").performClick()
        await(link)
        awaitText("Calling…")
    }

    @Test
    fun incomingCallShowsTheCallerDeclineEndsItAndASecondCallIsAnswered() {
        val local = startApp(contactsOnly = false)
        val (peer, peerHash) = peer("Carol")
        // The peer opens a link to the local identity; the app treats it as an incoming call.
        val first = peer.openLink(local).getOrThrow()
        // toList collects until the link closes, so it completes only after the app has declined
        // the call and ended the link.
        val firstSignals = peerScope.async { peer.signals(first).toList() }
        deliverIncomingCallIntent()
        awaitText("Incoming voice call")
        awaitText("Carol")
        rule.onNodeWithText(peerHash).assertExists()
        rule.onNodeWithContentDescription("Уменьшение звонка").performClick()
        assertEquals(listOf(SIGNAL_RINGING, SIGNAL_DECLINED), await(firstSignals))
        val history = PersistenceModule.provideCallHistoryDao(app)
        // Waits until the history for the local identity holds exactly one call and its outcome is
        // DECLINED.
        awaitValue { history.observeCallHistory(local).first().singleOrNull()?.takeIf { it.outcome == "DECLINED" } }

        val second = peer.openLink(local).getOrThrow()
        // take(2), because the answered call stays open and toList alone would never complete.
        val secondSignals = peerScope.async { peer.signals(second).take(2).toList() }
        deliverIncomingCallIntent()
        awaitText("Incoming voice call")
        rule.onNodeWithContentDescription("Ответьте на звонок").performClick()
        assertEquals(listOf(SIGNAL_RINGING, SIGNAL_ESTABLISHED), await(secondSignals))
        awaitText("0:0", substring = true)
    }

    @Test
    fun withContactsOnlyACallFromAStrangerIsRefusedAndListed() {
        val local = startApp(contactsOnly = true)
        val (peer, _) = peer("Dave")
        val link = peer.openLink(local).getOrThrow()
        // Dave is not a contact, so with contacts-only set the peer gets only the rejected signal
        // and the link closes without ringing.
        assertEquals(listOf(SIGNAL_REJECTED), await(peerScope.async { peer.signals(link).toList() }))
        rule.onNodeWithText("Voice").performClick()
        awaitText("Incoming · Refused", substring = true)
    }

    @Test
    fun callDetailsShowTheCallCallAgainAndDelete() {
        val local = startApp(contactsOnly = true)
        val (peer, peerHash) = peer("Erin")
        // The recorder is built on the same history DAO that the app reads, so a finished call
        // lands in the history without any network traffic.
        val recorder = PersistenceModule.provideCallLifecycleRecorder(ServiceCallLifecycle(PersistenceModule.provideCallHistoryDao(app), ServiceProcessIdentity()))
        runBlocking {
            // Attempted, connected and ended in that order, with no time between connect and end,
            // which the details show as 0:00.
            recorder.onCallAttempted("past-call", local, peerHash, "INCOMING", "Erin", null)
            recorder.onCallConnected("past-call")
            recorder.onCallEnded("past-call", "CONNECTED_ENDED")
        }
        rule.onNodeWithText("Voice").performClick()
        awaitText("Erin")
        rule.onNodeWithText("Erin").performClick()
        awaitText("Call details")
        // The call loads after the screen shows.
        awaitText("Incoming")
        rule.onNodeWithText("Completed").assertExists()
        rule.onNodeWithText("0:00").assertExists()

        val link = peerScope.async { peer.incomingLinks.first() }
        // performScrollTo first, because the button may lie below the visible part of the screen.
        rule.onNodeWithText("Call again").performScrollTo().performClick()
        await(link)
        awaitText("Calling…")
        rule.onNodeWithContentDescription("Конец вызова").performClick()

        awaitText("Call details")
        rule.onNodeWithText("Delete").performScrollTo().performClick()
        // After the first click two nodes read "Delete"; the last one is clicked.
        rule.onAllNodesWithText("Delete").onLast().performClick()
        // The recorded incoming call is gone, while the cancelled outgoing call made by Call again
        // stays listed.
        rule.awaitCondition { rule.onAllNodesWithText("Incoming ·", substring = true).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Outgoing · Cancelled", substring = true).assertExists()
        // The call history keeps the peer's name.
        rule.onNodeWithText("Erin").assertExists()
    }
}
