package network.columba.app.ui.screens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.navigateToConversation
import network.columba.app.navigation.NavTab
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class PyxisUpdaterTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    private fun waitFor(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** A package whose manifest gives [sha256] for its application image. */
    private fun updatePackage(sha256: String? = null): ByteArray {
        val image = ByteArray(2048) { it.toByte() }
        val manifest =
            JSONObject().put("name", "Pyxis Node").put("version", "2.1.0").put("target", "heltec_v3")
                .put("application", "app.bin").put("sha256", sha256 ?: hex(MessageDigest.getInstance("SHA-256").digest(image)))
        return ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                zip.putNextEntry(ZipEntry("manifest.json"))
                zip.write(manifest.toString().toByteArray())
                zip.putNextEntry(ZipEntry("app.bin"))
                zip.write(image)
            }
        }.toByteArray()
    }

    private fun startApp() {
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
    }

    @Test
    fun aPackageReceivedFromAPeerOpensTheUpdaterWithIt() {
        startApp()
        val peer = ChaquopyRnsBackend(app, CallCoordinator())
        runBlocking { peer.initialize(null).getOrThrow() }
        val peerHash = runBlocking { hex(peer.getLxmfDestination().getOrThrow().hash) }
        rule.runOnUiThread { rule.activity.navController.navigateToConversation(peerHash, "Peer") }
        val fields = JSONObject().put("5", JSONArray().put(JSONArray().put("pyxis-update.zip").put(hex(updatePackage()))))
        val appDestination = runBlocking { app.rnsLxmf.getLxmfDestination().getOrThrow().hash }
        runBlocking { peer.sendLxmfMessageWithFields(appDestination, "", fields.toString(), null).getOrThrow() }
        waitFor("pyxis-update.zip")
        rule.onNodeWithText("Update Pyxis").performClick()
        waitFor("Pyxis Node")
        rule.onNodeWithText("Version 2.1.0").assertExists()
        rule.onNodeWithText("For heltec_v3").assertExists()
        rule.onNodeWithText("Application: 2.0 kB").assertExists()
    }

    @Test
    fun theSettingsEntryOpensTheUpdaterWhichRefusesAPackageThatFailsItsCheck() {
        startApp()
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText("Firmware flashers").performScrollTo().performClick()
        rule.onNodeWithText("Pyxis update").performScrollTo().performClick()
        waitFor("Choose package")
        rule.onNodeWithText("Choose package").performClick()
        rule.waitForIdle()
        val file = File(app.cacheDir, "chosen.zip").apply { writeBytes(updatePackage(sha256 = "00".repeat(32))) }
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor("The package failed its check")
    }
}
