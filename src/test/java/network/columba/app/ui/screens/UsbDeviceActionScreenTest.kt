/*
 * Robolectric UI tests for what the app does when a USB serial device is plugged in. attach()
 * starts the service, waits for an identity, registers the device with the shadow UsbManager and
 * resolves the attach intent to MainActivity. Each test then launches that activity with the
 * intent and drives the Compose screen it opens. The empty compose rule attaches to whichever
 * activity ActivityScenario launches.
 */
package network.columba.app.ui.screens

import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.util.zip.CRC32
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.rns.host.flasher.TncConfig
import network.columba.app.rns.host.flasher.UsbSerialRNode
import network.columba.app.startRequestedService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UsbDeviceActionScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    /**
     * Polls the semantics tree for up to 15 seconds until at least one node carries exactly
     * [text]; on timeout waitUntil throws and the test fails.
     */
    private fun waitFor(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Attaches a USB device as the system does: listed with its permission, announced to the activity whose filter takes it. */
    private fun attach(path: String): Pair<UsbDevice, Intent> {
        startRequestedService(app)
        // awaitValue polls until the identity is non-null, so the activity only opens once the app
        // has an active identity.
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        val device =
            UsbDevice.Builder(path, 0x1a86, 0x55d4, 0, 0, 0, "WCH", "RNode", "1.0", arrayOf(), "1", false, false, false, false, false)
                .build(IUsbSerialReader.Default())
        // The true flag lists the device with its permission already granted, so no permission
        // request comes up.
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        val attached = Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device)
        // single() fails the test when no activity, or more than one, declares a filter that takes
        // this attach intent.
        val activity = app.packageManager.queryIntentActivities(attached, 0).single().activityInfo
        assertEquals(MainActivity::class.java.name, activity.name)
        // setClassName makes the intent explicit, so ActivityScenario launches exactly the
        // activity that was resolved.
        return device to attached.setClassName(activity.packageName, activity.name)
    }

    @Test
    fun anAttachedUsbRNodeOpensItsActionsAndTheWizardWithItSelected() {
        // Each test attaches its own device path.
        val (device, intent) = attach("/dev/bus/usb/001/004")
        ActivityScenario.launch<MainActivity>(intent).use {
            waitFor("Устройство USB подключено")
            rule.onNodeWithText("/dev/bus/usb/001/004").assertExists()
            rule.onNodeWithText("Set up as RNode interface").performClick()
            // The wizard names the selected device by the id the framework gave it.
            waitFor("USB · ${device.deviceId}")
            rule.onNodeWithText("USB").assertIsSelected()
            // waitUntil needs a Boolean, so the assertion is wrapped in runCatching; Next becomes
            // enabled some time after the device is taken.
            rule.waitUntil(15_000) { runCatching { rule.onNodeWithText("Next").assertIsEnabled() }.isSuccess }
        }
    }

    @Test
    fun disablingTransportModeClearsTheSavedRadioConfig() {
        val (device, intent) = attach("/dev/bus/usb/001/005")
        // An RNode in transport mode: firmware running and a radio configuration saved on it.
        val rnode = UsbSerialRNode(device.deviceId).also(UsbSerialRNode::attach)
        val image = ByteArray(64) { it.toByte() }
        rnode.enterBootloader()
        rnode.writeChunk(image)
        rnode.finishImage(image.size, CRC32().apply { update(image) }.value)
        rnode.writeTncConfig(TncConfig(868_000_000L, 125_000, 8, 5, 14))
        ActivityScenario.launch<MainActivity>(intent).use {
            waitFor("Disable transport mode")
            rule.onNodeWithText("Disable transport mode").performClick()
            rule.onNodeWithText("Инвалид").performClick()
            waitFor("Transport mode is off; the device is host-controlled again.")
            // Once the screen reports transport mode off, the configuration read back through the
            // device handle is gone.
            assertNull(rnode.tncConfig)
        }
    }
}
