/*
 * Each test clears the settings, marks onboarding done, allows unknown senders, starts the app's
 * service and starts a second backend as the peer. The message test sends one message with
 * notifications off and one with them on, and checks the shadow notification manager each time.
 * The call test opens a link from the peer with voice calls off and expects a single rejected
 * signal. After each test, the peer's jobs are cancelled and the three switches these tests change
 * are set back to on.
 */
package network.columba.app.ui.screens

import android.app.NotificationManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitCondition
import network.columba.app.awaitValue
import network.columba.app.repository.dataStore
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.rns.host.PythonNetworkTransport
import network.columba.app.rns.host.PythonNetworkTransport.Companion.SIGNAL_REJECTED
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
import tech.torlando.lxst.core.CallCoordinator

/** The notification and voice-call switches of the settings take effect where messages and calls arrive. */
@RunWith(RobolectricTestRunner::class)
class NotificationAndCallSettingsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()
    /**
     * SupervisorJob keeps one failed peer job from cancelling the others; the whole scope is
     * cancelled after the test.
     */
    private val peerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val peer = ChaquopyRnsBackend(app, CallCoordinator())

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    @Before
    fun startAppAndPeer() {
        runBlocking {
            app.dataStore.edit { it.clear() }
            app.settingsRepository.markOnboardingCompleted()
            // Allowing unknown senders lets the peer, which is not a contact, have its messages
            // stored.
            app.settingsRepository.saveBlockUnknownSenders(false)
        }
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        runBlocking { peer.initialize(null).getOrThrow() }
    }

    /** The settings store outlives a test in this JVM: put back what these tests change. */
    @After
    fun restore() {
        // The peer's pending jobs are cancelled before the settings are restored.
        peerScope.cancel()
        // The three saves run on IO, and awaitValue polls until all of them have completed.
        val restore =
            CoroutineScope(Dispatchers.IO).async {
                app.settingsRepository.saveNotificationsEnabled(true)
                app.settingsRepository.saveAllowVoiceCalls(true)
                app.settingsRepository.saveAllowCallsFromContactsOnly(true)
            }
        awaitValue { restore.takeIf { it.isCompleted } }
    }

    @Test
    fun withNotificationsOffAMessageIsStoredWithoutNotificationAndWithThemOnItNotifies() {
        val peerHash = runBlocking { hex(peer.getLxmfDestination().getOrThrow().hash) }
        val appDestination = runBlocking { app.rnsLxmf.getLxmfDestination().getOrThrow().hash }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
        runBlocking {
            app.settingsRepository.saveNotificationsEnabled(false)
            peer.sendLxmfMessage(appDestination, "Quiet").getOrThrow()
        }
        // Waits until the message is stored, then runs the main looper so that any notification it
        // posts exists before the check.
        awaitValue { app.conversationRepository.getMessages(peerHash).first().takeIf { it.isNotEmpty() } }
        shadowOf(Looper.getMainLooper()).idle()
        // The app posts a message notification under the peer's hash as tag with id 1; none may
        // exist while notifications are off.
        assertNull(notifications.getNotification(peerHash, 1))

        runBlocking {
            app.settingsRepository.saveNotificationsEnabled(true)
            peer.sendLxmfMessage(appDestination, "Loud").getOrThrow()
        }
        awaitValue { notifications.getNotification(peerHash, 1) }
    }

    @Test
    fun withVoiceCallsOffACallIsRefused() {
        runBlocking {
            // Calls from non-contacts are allowed, so the refusal can only come from the
            // voice-call switch.
            app.settingsRepository.saveAllowCallsFromContactsOnly(false)
            app.settingsRepository.saveAllowVoiceCalls(false)
        }
        val local = awaitValue { app.identityRepository.getActiveIdentitySync() }.identityHash
        val transport = PythonNetworkTransport(peer)
        // The transport over the peer opens a link to the app's identity hash, and the flow of
        // signals is collected until it ends.
        val link = transport.openLink(local).getOrThrow()
        val signals = peerScope.async { transport.signals(link).toList() }
        rule.awaitCondition { signals.isCompleted }
        // The only signal received must be SIGNAL_REJECTED.
        assertEquals(listOf(SIGNAL_REJECTED), runBlocking { signals.await() })
    }
}
