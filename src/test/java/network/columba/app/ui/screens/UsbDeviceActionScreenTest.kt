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
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.startRequestedService
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UsbDeviceActionScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    private fun waitFor(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun anAttachedUsbRNodeOpensItsActionsAndTheWizardWithItSelected() {
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        val device =
            UsbDevice.Builder("/dev/bus/usb/001/004", 0x1a86, 0x55d4, 0, 0, 0, "WCH", "RNode", "1.0", arrayOf(), "1", false, false, false, false, false)
                .build(IUsbSerialReader.Default())
        // An attached device that the system handed to the app has its permission.
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        val intent = Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED, null, app, MainActivity::class.java).putExtra(UsbManager.EXTRA_DEVICE, device)
        ActivityScenario.launch<MainActivity>(intent).use {
            waitFor("Устройство USB подключено")
            rule.onNodeWithText("/dev/bus/usb/001/004").assertExists()
            rule.onNodeWithText("Set up as RNode interface").performClick()
            waitFor("USB · ${device.deviceId}")
            rule.onNodeWithText("USB").assertIsSelected()
            rule.waitUntil(15_000) { runCatching { rule.onNodeWithText("Next").assertIsEnabled() }.isSuccess }
        }
    }
}
