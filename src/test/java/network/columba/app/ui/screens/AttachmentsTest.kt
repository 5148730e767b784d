/*
 * Runs the conversation screen against a second ChaquopyRnsBackend started in the test process as
 * the peer, so attachments, voice notes and interface configs really travel between the app and
 * that peer. Before each test the app's service starts, unknown senders are allowed, the peer is
 * initialized, its received messages are collected into peerInbox on an IO scope, and the screen
 * opens on the peer's conversation; the scope is cancelled afterwards. Sent content is checked in
 * the peer's received LXMF fields JSON, received content by sending from the peer and waiting for
 * the screen. Pickers, toasts, microphone, media player and started activities are answered or
 * observed through Robolectric shadows.
 */
package network.columba.app.ui.screens

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.io.File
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
import network.columba.app.rns.api.model.ReceivedMessage
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import tech.torlando.lxst.codec.Codec2
import tech.torlando.lxst.core.CallCoordinator

/** Images are decoded and encoded for real, which needs Robolectric's native graphics. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AttachmentsTest {
    /**
     * Launches MainActivity; its navController is used to open the peer's conversation.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()
    /**
     * The peer is a separate backend with its own CallCoordinator, used both to receive from the
     * app and to send to it.
     */
    private val peer = ChaquopyRnsBackend(app, CallCoordinator())
    private val peerScope = CoroutineScope(Dispatchers.IO)
    /**
     * CopyOnWriteArrayList because an IO coroutine adds to it while the test thread reads it.
     */
    private val peerInbox = CopyOnWriteArrayList<ReceivedMessage>()
    /**
     * Set in startAppAndPeer from the peer's LXMF destination hash, in hex.
     */
    private lateinit var peerHash: String
    /**
     * An 8x8 ARGB bitmap encoded as PNG by native graphics; used as both the sent and the received
     * image.
     */
    private val png =
        ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    /**
     * Lowercase hex, two digits per byte; e.g. byte 0x0a becomes "0a".
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    @Before
    fun startAppAndPeer() {
        startRequestedService(app)
        // Waits until the app has an active identity to send and receive with.
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        // The peer is unknown to the app, so this setting is switched off before it sends.
        runBlocking { app.settingsRepository.saveBlockUnknownSenders(false) }
        // initialize must finish before the peer's destination and messages are used.
        runBlocking { peer.initialize(null).getOrThrow() }
        peerHash = runBlocking { hex(peer.getLxmfDestination().getOrThrow().hash) }
        // Keeps collecting until stopPeer cancels peerScope.
        peerScope.launch { peer.receivedMessages.collect { peerInbox.add(it) } }
        // Navigation must run on the UI thread.
        rule.runOnUiThread { rule.activity.navController.navigateToConversation(peerHash, "Peer") }
        rule.waitForIdle()
    }

    @After
    fun stopPeer() {
        peerScope.cancel()
    }

    /** The peer sends an image and a file with LXMF fields, as the stack carries them. */
    private fun peerSendsAttachments() {
        // Field "6" carries the image as [format, hex bytes]; field "5" a list of [file name, hex
        // content] entries.
        val fields =
            JSONObject()
                .put("6", JSONArray().put("png").put(hex(png)))
                .put("5", JSONArray().put(JSONArray().put("notes.txt").put(hex("from the peer".toByteArray()))))
        // The app's own LXMF destination is where the peer sends.
        val appDestination = runBlocking { app.rnsLxmf.getLxmfDestination().getOrThrow().hash }
        // The message text is empty; only the fields JSON carries content.
        runBlocking { peer.sendLxmfMessageWithFields(appDestination, "", fields.toString(), null).getOrThrow() }
        // The file name appearing on screen shows the message arrived.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("notes.txt").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Answers the picker that the screen started with [uri], as the system's picker would. */
    private fun pick(uri: Uri) {
        // Idles first so the click has started the picker request before it is read.
        rule.waitForIdle()
        // Takes the request the screen started for a result and answers it as the system picker
        // would.
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Clears anything else started, so the next pick sees only its own request.
        shadowOf(rule.activity).clearNextStartedActivities()
        rule.waitForIdle()
    }

    /** Toasts are shown from the main looper, which the wait runs. */
    private fun toastShown(text: String) {
        // runCatching swallows a timeout so the assertEquals below reports the actual toast text
        // instead.
        runCatching {
            rule.awaitCondition { ShadowToast.getTextOfLatestToast() == text }
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun imagesAndFilesTravelBothWaysAndAReceivedFileOpensInAViewer() {
        // Files in the app cache, handed to the screen as file URIs.
        val image = File(app.cacheDir, "photo.png").apply { writeBytes(png) }
        val document = File(app.cacheDir, "report.txt").apply { writeText("quarterly") }
        rule.onNodeWithContentDescription("Gallery").performClick()
        pick(Uri.fromFile(image))
        rule.onNodeWithContentDescription("File").performClick()
        pick(Uri.fromFile(document))
        rule.waitUntil(15_000) { rule.onAllNodesWithText("report.txt").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Send").performClick()
        // Waits until the peer has received the message.
        awaitValue { peerInbox.firstOrNull() }
        // single also checks that exactly one message arrived.
        val sent = JSONObject(peerInbox.single().fieldsJson!!)
        assertEquals("png", sent.getJSONArray("6").getString(0))
        // The document's content is sent hex-encoded in the first [name, content] entry.
        assertEquals(hex("quarterly".toByteArray()), sent.getJSONArray("5").getJSONArray(0).getString(1))
        // Exactly one message shows as delivered.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("delivered").fetchSemanticsNodes().size == 1 }

        peerSendsAttachments()
        // Two images: the one sent and the one received.
        rule.waitUntil(15_000) { rule.onAllNodesWithTag("message_image").fetchSemanticsNodes().size == 2 }
        rule.onNodeWithText("notes.txt").performClick()
        // Polls until tapping the file has started an activity.
        rule.awaitCondition { shadowOf(rule.activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/plain", view.type)
        // The viewer gets read permission on the content URI.
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals("network.columba.app.fileprovider", view.data!!.authority)

        // With this, Robolectric throws ActivityNotFoundException for intents no activity handles,
        // so opening the file fails and a toast shows instead.
        shadowOf(app).checkActivities(true)
        rule.onNodeWithText("notes.txt").performClick()
        toastShown("Не удалось загрузить файл")
    }

    private fun openImageOptions() {
        rule.waitUntil(15_000) { rule.onAllNodesWithTag("message_image").fetchSemanticsNodes().isNotEmpty() }
        // Opens the first image.
        rule.onAllNodesWithTag("message_image")[0].performClick()
        rule.waitForIdle()
        // More than one options button can be on screen, so the last match is clicked.
        rule.onAllNodesWithContentDescription("Больше вариантов").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Сохранить на устройстве").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aReceivedImageIsSavedToTheChosenDocumentOrTheNoFileManagerMessageShows() {
        peerSendsAttachments()
        openImageOptions()
        rule.onNodeWithText("Сохранить на устройстве").performClick()
        rule.awaitCondition { shadowOf(rule.activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        // The create-document request suggests image.png as the file name.
        assertEquals("image.png", request.intent.getStringExtra(Intent.EXTRA_TITLE))
        // A document URI as the system picker would return it.
        val chosen = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Aimage.png")
        val saved = ByteArrayOutputStream()
        // Writes the app makes to this URI through the content resolver land in saved.
        shadowOf(app.contentResolver).registerOutputStream(chosen, saved)
        shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(chosen))
        toastShown("Изображение сохранено")
        // The saved file is byte-identical to the PNG the peer sent.
        assertArrayEquals(png, saved.toByteArray())

        // No activity resolves now, so the save request shows the no-file-manager message.
        shadowOf(app).checkActivities(true)
        openImageOptions()
        rule.onNodeWithText("Сохранить на устройстве").performClick()
        toastShown("No file manager found")
    }

    @Test
    fun aReceivedInterfaceConfigShowsTheSuggestionCardThatOpensTheImport() {
        // An interface config in the format shown: a [[name]] header and indented key = value
        // lines.
        val config = "[[Home server]]\n  type = TCPClientInterface\n  target_host = 127.0.0.1\n  target_port = 4242\n"
        val appDestination = runBlocking { app.rnsLxmf.getLxmfDestination().getOrThrow().hash }
        // Sent as plain message text, not as a field.
        runBlocking { peer.sendLxmfMessage(appDestination, config).getOrThrow() }
        // The card sums up the config as type and host:port.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("TCP client · 127.0.0.1:4242").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Home server").assertExists()
        rule.onNodeWithText("Add to interfaces").performClick()
        // The name shows a second time once the import has opened.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Home server").fetchSemanticsNodes().size == 2 }
    }

    /** The peer sends a second of Codec2 speech (LXMF audio mode 8, 2400 bit/s). */
    private fun peerSendsVoice() {
        // 8000 samples (one second per the note above) of a sawtooth from 0 to 19500 with a
        // 40-sample period, encoded at 2400 bit/s.
        val speech = Codec2().encode(ShortArray(8000) { (it % 40 * 500).toShort() }, 2400)
        val appDestination = runBlocking { app.rnsLxmf.getLxmfDestination().getOrThrow().hash }
        // Field "7" is [audio mode, hex-encoded speech].
        val fields = JSONObject().put("7", JSONArray().put(8).put(hex(speech)))
        runBlocking { peer.sendLxmfMessageWithFields(appDestination, "", fields.toString(), null).getOrThrow() }
        // A Play button shows once the voice message arrives.
        waitForDescription("Play")
    }

    private fun waitForDescription(description: String) =
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }

    private fun record() {
        // Starting succeeds only when Stop recording appears.
        rule.onNodeWithContentDescription("Start recording").performClick()
        waitForDescription("Stop recording")
    }

    @Test
    fun aVoiceMessageIsRecordedSentAndPlayedCancelDiscardsItAndACallTakesTheMicrophoneUntilItEnds() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A microphone that delivers a tone in real time; a player that knows every file.
        ShadowAudioRecord.setSource(
            object : ShadowAudioRecord.AudioRecordSource {
                // Sleeps sizeInShorts / 8 ms, i.e. 8000 shorts per second; e.g. 1600 shorts take
                // 200 ms. The samples form a square wave of ±8000 with a 16-sample period.
                override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                    Thread.sleep(sizeInShorts / 8L)
                    for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = (if (i % 16 < 8) 8000 else -8000).toShort()
                    return sizeInShorts
                }
            },
        )
        // Every file is reported as 1000 ms long, so playback can start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        // Switches the input to voice-message mode.
        rule.onNodeWithContentDescription("Voice message").performClick()
        record()
        // Records about half a second.
        Thread.sleep(500)
        rule.onNodeWithContentDescription("Stop recording").performClick()
        waitForDescription("Remove recording")
        rule.onNodeWithContentDescription("Send").performClick()
        awaitValue { peerInbox.firstOrNull() }
        val audio = JSONObject(peerInbox.single().fieldsJson!!).getJSONArray("7")
        assertEquals(8, audio.getInt(0))
        // More than 200 hex digits means more than 100 bytes; half a second at 2400 bit/s would be
        // 150 bytes, 300 digits.
        assertTrue(audio.getString(1).length > 200)

        peerSendsVoice()
        // Two voice messages: the recorded one and the peer's.
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription("Play").fetchSemanticsNodes().size == 2 }
        rule.onAllNodesWithContentDescription("Play")[1].performClick()
        waitForDescription("Pause")

        record()
        rule.onNodeWithContentDescription("Cancel recording").performClick()
        waitForDescription("Start recording")
        // Cancelling deletes the recording file.
        assertTrue(app.cacheDir.listFiles()!!.none { it.name.startsWith("voice_recording_") })

        record()
        val peerIdentity = runBlocking { hex(peer.getLxmfIdentity().getOrThrow().hash) }
        // The app calls the peer; launched on peerScope so the test goes on while the call starts.
        peerScope.launch { app.rnsTelephony.initiateCall(peerIdentity) }
        // The call ends the ongoing recording and its file is deleted.
        waitForDescription("Start recording")
        assertTrue(app.cacheDir.listFiles()!!.none { it.name.startsWith("voice_recording_") })
        // The call holds the microphone: a recording can't start until it ends, then one can.
        rule.onNodeWithContentDescription("Start recording").performClick()
        // Gives a recording time to start if it could.
        Thread.sleep(500)
        rule.onNodeWithContentDescription("Stop recording").assertDoesNotExist()
        // Ending the call frees the microphone, so recording works again.
        runBlocking { app.rnsTelephony.hangupCall() }
        record()
        rule.onNodeWithContentDescription("Cancel recording").performClick()
    }

    /**
     * Counts cache files whose names start with prefix.
     */
    private fun cacheFiles(prefix: String) = app.cacheDir.listFiles()!!.count { it.name.startsWith(prefix) }

    @Test
    fun leavingTheConversationClosesThePlayerAndCancelsTheRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A 60-second length keeps playback running when the screen is left.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        peerSendsVoice()
        rule.onNodeWithContentDescription("Play").performClick()
        waitForDescription("Pause")
        // Playing writes the voice message to one cache file.
        assertEquals(1, cacheFiles("voice_message_"))
        rule.onNodeWithContentDescription("Voice message").performClick()
        record()
        assertEquals(1, cacheFiles("voice_recording_"))
        // Leaving the conversation must close the player and cancel the recording.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        // Both cache files are deleted once the screen is left.
        rule.awaitCondition { cacheFiles("voice_message_") + cacheFiles("voice_recording_") == 0 }
    }
}
