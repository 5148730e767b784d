/*
 * Sends a 256 KiB file from a conversation to a second backend node. It checks that the bubble
 * shows an indeterminate progress bar and the sent status while the transfer runs, until delivered
 * appears and the bar goes. The file picker's result is supplied through Robolectric's shadow
 * activity: the intent it started is answered with RESULT_OK and a file URI in the cache
 * directory.
 */
package network.columba.app.ui.screens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.navigateToConversation
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class TransferProgressTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    @Test
    fun aLargeAttachmentShowsItsTransferUntilThePeerHasIt() {
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        val peer = ChaquopyRnsBackend(app, CallCoordinator())
        // The peer's destination as lower-case hex, the form passed to navigateToConversation
        // here.
        val peerHash = runBlocking { peer.initialize(null).getOrThrow(); peer.getLxmfDestination().getOrThrow().hash }.joinToString("") { "%02x".format(it) }
        rule.runOnUiThread { rule.activity.navController.navigateToConversation(peerHash, "Peer") }
        // Random(1) is seeded, so the 262,144 bytes are the same on every run.
        val archive = File(app.cacheDir, "archive.bin").apply { writeBytes(Random(1).nextBytes(256 * 1024)) }
        rule.onNodeWithContentDescription("File").performClick()
        rule.waitForIdle()
        // The File button started an activity for result, and its intent is answered with the
        // archive's file URI.
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(archive)))
        // The file name shown in the composer confirms that the attachment was taken.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("archive.bin").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Send").performClick()

        // The attachment goes to the peer over a link part by part: the bubble shows the transfer until the proof.
        val progress = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)
        rule.waitUntil(15_000) { rule.onAllNodes(progress).fetchSemanticsNodes().isNotEmpty() }
        // While the bar is shown, the message status reads sent.
        rule.onNodeWithText("sent").assertExists()
        rule.waitUntil(15_000) { rule.onAllNodesWithText("delivered").fetchSemanticsNodes().isNotEmpty() }
        // The bar must go once the message is delivered.
        rule.waitUntil(15_000) { rule.onAllNodes(progress).fetchSemanticsNodes().isEmpty() }
    }
}
