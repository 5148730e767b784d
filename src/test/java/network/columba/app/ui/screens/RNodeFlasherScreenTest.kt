/*
 * Tests the RNode flasher with a simulated USB serial node and a local HTTP server. In one test, a
 * USB-attached intent launches the app, which downloads a firmware ZIP from the server and waits
 * through two manual resets. The radio form must then reject out-of-range values before it saves.
 * In the other test, the flasher is reached from Settings and refuses a ZIP picked through the
 * file picker. Each test launches the activity itself, and the server is stopped after every test.
 */
package network.columba.app.ui.screens

import android.app.Activity
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.navigation.NavTab
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.rns.host.flasher.TncConfig
import network.columba.app.rns.host.flasher.UsbSerialRNode
import network.columba.app.startRequestedService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class RNodeFlasherScreenTest {
    /**
     * An empty rule lets each test launch MainActivity itself, here with a USB-attached intent.
     */
    @get:Rule val rule = createEmptyComposeRule()

    private val app: ColumbaApplication get() = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 binds a free loopback port; the test reads it back from server.address to build the
     * URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stopServer() = server.stop(0)

    private fun exists(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = rule.waitUntil(15_000) { exists(text) }

    /**
     * Writes each pair as a ZIP entry in order; closing the stream before toByteArray completes
     * the archive.
     */
    private fun zip(vararg entries: Pair<String, ByteArray>): ByteArray =
        ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip -> entries.forEach { (name, bytes) -> zip.putNextEntry(ZipEntry(name)); zip.write(bytes) } }
        }.toByteArray()

    /** A USB device as the system lists it once attached, with the app allowed to use it. */
    private fun attachUsbDevice(): UsbDevice {
        val device =
            UsbDevice.Builder("/dev/bus/usb/001/007", 0x239a, 0x8029, 0, 0, 0, "RAK", "RNode", "1.0", arrayOf(), "1", false, false, false, false, false)
                .build(IUsbSerialReader.Default())
        // The true flag also grants the app permission to use the device.
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        return device
    }

    private fun pickDevice(device: UsbDevice) {
        // The device row is labelled with its USB device id, and Next confirms the choice.
        waitFor("RNode · USB ${device.deviceId}")
        rule.onNodeWithText("RNode · USB ${device.deviceId}").performClick()
        rule.onNodeWithText("Next").performClick()
    }

    /**
     * Matches the editable field whose text includes the label, scrolls to it and replaces its
     * whole content.
     */
    private fun setField(
        label: String,
        value: String,
    ) = rule.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextReplacement(value)

    private fun save() = rule.onNodeWithText("Save to device").performScrollTo().performClick()

    @Test
    fun anAttachedRNodeIsFlashedFromAUrlThroughBothResetsAndItsRadioTakesOnlyValuesInRange() {
        val device = attachUsbDevice()
        // With autoReset off, the node waits for pressReset, which the test calls before each
        // reset confirmation in the flow.
        val rnode = UsbSerialRNode(device.deviceId, autoReset = false).also(UsbSerialRNode::attach)
        // The manifest names app.bin and app.dat, so both entries are included; the application
        // image is 20000 random bytes.
        val firmware = zip("manifest.json" to """{"manifest":{"application":{"bin_file":"app.bin","dat_file":"app.dat"}}}""".toByteArray(), "app.bin" to Random.nextBytes(20_000), "app.dat" to ByteArray(14))
        // Answers every request for /fw.zip with status 200 and the archive, with its length given
        // in the header.
        server.createContext("/fw.zip") { it.sendResponseHeaders(200, firmware.size.toLong()); it.responseBody.use { body -> body.write(firmware) } }
        server.start()
        // Launching with the attach action and the device as an extra makes the app offer Flash
        // firmware for it.
        val attached = Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED, null, app, MainActivity::class.java).putExtra(UsbManager.EXTRA_DEVICE, device)
        ActivityScenario.launch<MainActivity>(attached).use {
            waitFor("Flash firmware")
            rule.onNodeWithText("Flash firmware").performClick()
            waitFor("Start flashing")
            rule.onNode(hasSetTextAction()).performTextInput("http://127.0.0.1:${server.address.port}/fw.zip")
            rule.onNodeWithText("Start flashing").performScrollTo().performClick()
            waitFor("Продолжение Flashing")
            rnode.pressReset()
            rule.onNodeWithText("Продолжение Flashing").performClick()
            waitFor("Я сбросил устройство")
            rnode.pressReset()
            rule.onNodeWithText("Я сбросил устройство").performClick()
            waitFor("SF (7-12)")

            // 13 is above the SF range of 7–12, so saving must show Out of range.
            setField("SF (7-12)", "13")
            save()
            waitFor("Out of range")
            setField("SF (7-12)", "12")
            // With SF now valid, CR 9 is above 5–8, so saving fails again.
            setField("CR (5-8)", "9")
            save()
            waitFor("Out of range")
            // Neither failed save reached the device, so it still holds no radio configuration.
            assertNull(rnode.tncConfig)
            setField("CR (5-8)", "5")
            save()
            waitFor("The device is flashed and configured.")
            // SF 12 and CR 5 come from the form; the other three values are those the form showed,
            // left unchanged.
            assertEquals(TncConfig(867_000_000L, 250_000, 12, 5, 17), rnode.tncConfig)
        }
    }

    @Test
    fun theSettingsCardOpensTheFlasherWhichRefusesAZipThatIsNotFirmware() {
        val device = attachUsbDevice()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            startRequestedService(app)
            // The takeIf yields null until READY, so the UI is used only once the network is
            // ready.
            awaitValue { app.rnsCore.networkStatus.value.takeIf { it == NetworkStatus.READY } }
            rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
            rule.onNodeWithText("Firmware flashers").performScrollTo().performClick()
            rule.onNodeWithText("Open RNode flasher").performScrollTo().performClick()
            pickDevice(device)

            // The ZIP holds only a text file and no manifest.
            val notFirmware = File(app.cacheDir, "notes.zip").apply { writeBytes(zip("readme.txt" to "hello".toByteArray())) }
            rule.onNodeWithText("Выберите файл .zip").performScrollTo().performClick()
            // Polls on the activity until the picker request is pending; peek leaves it in place
            // for the consuming call below.
            rule.waitUntil(15_000) {
                var asked = false
                scenario.onActivity { asked = shadowOf(it).peekNextStartedActivityForResult() != null }
                asked
            }
            scenario.onActivity { activity ->
                val request = shadowOf(activity).nextStartedActivityForResult
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(notFirmware)))
            }
            waitFor("This ZIP is not a firmware package.")
            rule.onNodeWithText("ОК").performClick()
            // After the refusal is dismissed, no package is chosen, so flashing can't start.
            rule.onNodeWithText("Start flashing").assertIsNotEnabled()
        }
    }
}
