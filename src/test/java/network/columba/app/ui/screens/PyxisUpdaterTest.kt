/*
 * Tests the Pyxis updater against the running app and a simulated USB serial node. updatePackage
 * builds a ZIP holding a JSON manifest and a fixed application image. In one test, a second
 * in-process backend sends that ZIP in a message. The updater is opened from the conversation and
 * installs the package over USB onto a node that already holds older firmware and a radio
 * configuration. The other test opens the updater from Settings, feeds it a package with a wrong
 * digest through the file picker and expects the refusal.
 */
package network.columba.app.ui.screens

import android.app.Activity
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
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
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.navigateToConversation
import network.columba.app.navigation.NavTab
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.rns.host.flasher.TncConfig
import network.columba.app.rns.host.flasher.UsbSerialRNode
import network.columba.app.startRequestedService
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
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

    /**
     * Gives two lowercase hex digits per byte; a negative Byte still formats as two digits, e.g.
     * -1 becomes ff.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    private fun waitFor(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * 2048 bytes counting 0 to 255 twice, since toByte wraps; the screen shows this size as 2.0 kB
     * (2048 / 1024).
     */
    private val image = ByteArray(2048) { it.toByte() }

    /** A package whose manifest gives [sha256] for its application image. */
    private fun updatePackage(sha256: String? = null): ByteArray {
        // Without an argument, the manifest carries the real SHA-256 of image, so the package
        // passes its check; passing a digest lets a test make it fail.
        val manifest =
            JSONObject().put("name", "Pyxis Node").put("version", "2.1.0").put("target", "heltec_v3")
                .put("application", "app.bin").put("sha256", sha256 ?: hex(MessageDigest.getInstance("SHA-256").digest(image)))
        // use closes the ZIP before toByteArray, so the archive's central directory is already in
        // the buffer.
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
        // Blocking of unknown senders is switched off so that the message from the fresh peer,
        // which is no contact, reaches the conversation.
        runBlocking { app.settingsRepository.saveBlockUnknownSenders(false) }
    }

    @Test
    fun aPackageReceivedFromAPeerOpensTheUpdaterWithItAndInstallsOnTheUsbDevice() {
        startApp()
        // A Pyxis device on USB, running older firmware with its radio configuration saved.
        val usbDevice =
            UsbDevice.Builder("/dev/bus/usb/002/003", 0x303a, 0x1001, 0, 0, 0, "Espressif", "Pyxis", "1.0", arrayOf(), "2", false, false, false, false, false)
                .build(IUsbSerialReader.Default())
        // The shadow UsbManager lists the device and, with the true flag, grants the app
        // permission to use it.
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(usbDevice, true)
        val device = UsbSerialRNode(usbDevice.deviceId).also(UsbSerialRNode::attach)
        // Sixteen zero bytes are written through the bootloader and finished with their CRC32, so
        // the node holds a valid but different image before the update.
        val old = ByteArray(16)
        device.enterBootloader()
        device.writeChunk(old)
        device.finishImage(old.size, CRC32().apply { update(old) }.value)
        val config = TncConfig(868_000_000L, 125_000, 8, 5, 14)
        device.writeTncConfig(config)
        val peer = ChaquopyRnsBackend(app, CallCoordinator())
        runBlocking { peer.initialize(null).getOrThrow() }
        val peerHash = runBlocking { hex(peer.getLxmfDestination().getOrThrow().hash) }
        // Navigation must run on the UI thread; opening the peer's conversation lets the incoming
        // file show on screen.
        rule.runOnUiThread { rule.activity.navController.navigateToConversation(peerHash, "Peer") }
        // The fields JSON carries one pair of file name and hex content under the key "5"; the
        // test then waits for that file name to appear.
        val fields = JSONObject().put("5", JSONArray().put(JSONArray().put("pyxis-update.zip").put(hex(updatePackage()))))
        val appDestination = runBlocking { app.rnsLxmf.getLxmfDestination().getOrThrow().hash }
        runBlocking { peer.sendLxmfMessageWithFields(appDestination, "", fields.toString(), null).getOrThrow() }
        waitFor("pyxis-update.zip")
        rule.onNodeWithText("Update Pyxis").performClick()
        waitFor("Pyxis Node")
        rule.onNodeWithText("Version 2.1.0").assertExists()
        rule.onNodeWithText("For heltec_v3").assertExists()
        rule.onNodeWithText("Application: 2.0 kB").assertExists()
        rule.onNodeWithText("Install update").performScrollTo().performClick()
        rule.onNodeWithText("Install over USB").performClick()
        waitFor("Update installed")
        // After installing, the node's provisioned firmware hash must equal the image digest, and
        // the radio configuration written earlier must still be there.
        assertEquals(hex(MessageDigest.getInstance("SHA-256").digest(image)), device.provision().firmwareHash)
        assertEquals(config, device.tncConfig)
    }

    @Test
    fun theSettingsEntryOpensTheUpdaterWhichRefusesAPackageThatFailsItsCheck() {
        startApp()
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText("Firmware flashers").performScrollTo().performClick()
        rule.onNodeWithText("Pyxis update").performScrollTo().performClick()
        waitFor("Choose package")
        rule.onNodeWithText("Choose package").performClick()
        // Lets the picker launch be recorded before the shadow is asked for it.
        rule.waitForIdle()
        // Sixty-four zeros as the digest cannot match the image, so the manifest check fails.
        val file = File(app.cacheDir, "chosen.zip").apply { writeBytes(updatePackage(sha256 = "00".repeat(32))) }
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        // The shadow answers the pending picker request with this file's Uri as the chosen
        // document.
        shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor("The package failed its check")
    }
}
