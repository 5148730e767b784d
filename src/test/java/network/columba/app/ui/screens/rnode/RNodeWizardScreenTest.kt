/*
 * UI tests for the RNode wizard, driven through MainActivity from Settings, Network, Network
 * interfaces. BLE scan results are fed through the shadow scanner's callbacks, bonding is answered
 * by broadcasting bond state changes, and USB permission by broadcasting the wizard's permission
 * action. The saved interface is read back from interfaceRepository and compared as
 * InterfaceConfig.RNode. shown and exists wrap assertions in runCatching so that waitUntil gets a
 * Boolean.
 */
package network.columba.app.ui.screens.rnode

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextReplacement
import network.columba.app.navigation.NavTab
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.repository.toInterfaceConfig
import network.columba.app.rns.api.model.InterfaceConfig
import network.columba.app.startRequestedService
import network.columba.app.viewmodel.RNodeWizardViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RNodeWizardScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    /**
     * True only when the node is visible on screen, not merely present in the tree.
     */
    private fun shown(text: String) = runCatching { rule.onNodeWithText(text).assertIsDisplayed() }.isSuccess

    private fun exists(text: String) = runCatching { rule.onNodeWithText(text).assertExists() }.isSuccess

    /**
     * Uses exists, so text scrolled out of view still counts.
     */
    private fun waitFor(text: String) = rule.waitUntil(15_000) { exists(text) }

    private fun openInterfaceList() {
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText("Network").performScrollTo().performClick()
        rule.onNodeWithText("Network interfaces").performScrollTo().performClick()
    }

    private fun openWizard() {
        // Both Bluetooth permissions are granted through the shadow application before the wizard
        // opens.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        openInterfaceList()
        rule.onNodeWithContentDescription("Добавить интерфейс").performClick()
        rule.onNodeWithText("RNode").performClick()
        // "Bluetooth" on screen means the wizard's first step is showing.
        rule.waitUntil(15_000) { shown("Bluetooth") }
    }

    private fun bond(
        device: BluetoothDevice,
        state: Int,
    ) {
        // Sends the bond state change broadcast as the system would, carrying [device] and
        // [state].
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_BOND_STATE, state))
    }

    @Test
    fun scannedBleRNodeIsPairedTunedAndSavedAsAnInterface() {
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        openWizard()
        val device = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01")
        shadowOf(device).setName("RNode A1B2")
        val other = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02")
        shadowOf(other).setName("Headphones")
        // Returns once at least one scan callback is registered, so the results sent next reach
        // the wizard.
        val callbacks = awaitValue { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.takeIf { it.isNotEmpty() } }
        rule.runOnUiThread {
            // The RNode is reported at -90 and then -61 dBm, the headphones at -40 dBm; the RNode
            // is expected once, with its latest -61, and the headphones not at all despite the
            // stronger signal.
            listOf(device to -90, other to -40, device to -61).forEach { (d, rssi) ->
                callbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(d, null, rssi, 0)) }
            }
        }
        waitFor("AA:BB:CC:DD:EE:01 · -61 dBm")
        assertEquals(false, exists("Headphones"))

        rule.onNodeWithText("RNode A1B2").performScrollTo().performClick()
        // The first pairing attempt ends in BOND_NONE and must show the failure; the second ends
        // in BOND_BONDED and marks the device Paired.
        bond(device, BluetoothDevice.BOND_NONE)
        waitFor("Pairing with RNode A1B2 failed")
        rule.onNodeWithText("RNode A1B2").performScrollTo().performClick()
        bond(device, BluetoothDevice.BOND_BONDED)
        waitFor("AA:BB:CC:DD:EE:01 · -61 dBm · Paired")
        // Renaming the paired device names the interface.
        rule.onNodeWithContentDescription("Name").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Roof node")
        rule.onNodeWithText("Save").performClick()

        rule.onNodeWithText("Next").performClick()
        // Region 864–870 MHz, then slot 3 at 864.875 MHz, which is saved as 864875000 Hz with
        // 250000 Hz bandwidth.
        rule.onNodeWithText("864–870 МГц").performClick()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Канал 3 · 864.875 МГц").performScrollTo().performClick()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(15_000) { shown("RNode · RNode A1B2") }
        // single() fails the test when the repository holds anything other than exactly one
        // interface.
        val config = runBlocking { app.interfaceRepository.allInterfaceEntities.first().single().toInterfaceConfig() as InterfaceConfig.RNode }
        // The rename gives the interface name, while the target device keeps its advertised name.
        assertEquals(listOf("Roof node", "ble", "RNode A1B2", 864_875_000L, 250_000), listOf(config.name, config.connectionMode, config.targetDeviceName, config.frequency, config.bandwidth))
    }

    /** Stores an RNode interface "Roof" on 868.1 MHz and opens it from the interface list's edit action. */
    private fun editStoredRNode() {
        // Inserted straight into the repository before the service starts, on 868.1 MHz at 125
        // kHz.
        runBlocking { app.interfaceRepository.insertConfig(InterfaceConfig.RNode("Roof", "ble", null, 0, "RNode A1B2", 868_100_000, 125_000, 11, 8, 17)) }
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        openInterfaceList()
        waitFor("Roof")
        // Only one interface is stored, so there is exactly one actions button.
        rule.onNodeWithContentDescription("Interface actions").performClick()
        rule.onNodeWithText("Edit interface").performClick()
        // The wizard showing the stored target device name means it opened on the stored values.
        waitFor("RNode A1B2")
    }

    /** Goes on to the last step, renames the interface [name] and saves it; gives the stored interface. */
    private fun saveAs(name: String): InterfaceConfig? {
        rule.onNodeWithText("Next").performClick()
        // The name field still reads "Roof" and is found by that text.
        rule.onNodeWithText("Roof").performTextReplacement(name)
        rule.onNodeWithText("Save").performClick()
        // awaitValue keeps polling until the single stored interface carries the new name, so this
        // returns only after the save has landed.
        return awaitValue { runBlocking { app.interfaceRepository.allInterfaceEntities.first() }.singleOrNull()?.toInterfaceConfig()?.takeIf { it.name == name } }
    }

    @Test
    fun editingAStoredRNodeOpensOnItsValuesKeepsItsOffGridChannelAndUpdatesIt() {
        editStoredRNode()
        // Next is enabled on the first step, so the stored device counts as selected.
        rule.onNodeWithText("Next").assertIsEnabled().performClick()
        rule.onNodeWithText("864–870 МГц").assertIsSelected()
        rule.onNodeWithText("Next").performClick()
        // 868.1 MHz lies off the 125 kHz grid: it shows as the saved channel, selected again after a slot.
        rule.onNodeWithText("Текущая частота · 868.100 МГц").assertIsSelected()
        rule.onNodeWithText("Канал 1 · 864.188 МГц").performScrollTo().performClick()
        rule.onNodeWithText("Текущая частота · 868.100 МГц").performScrollTo().performClick()
        // Apart from the name the saved config equals the stored one, so choosing the saved
        // channel again restores 868.1 MHz and 125 kHz exactly.
        assertEquals(InterfaceConfig.RNode("Roof 2", "ble", null, 0, "RNode A1B2", 868_100_000, 125_000, 11, 8, 17), saveAs("Roof 2"))
    }

    @Test
    fun frequencyStepOffersTheRegionsPresetsAndCommunitySlots() {
        editStoredRNode()
        rule.onNodeWithText("Next").performClick()
        // The 902–928 MHz region offers both community slots and regional presets.
        rule.onNodeWithText("902–928 МГц").performClick()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Meshtastic Default · Канал 20").assertExists()
        rule.onNodeWithText("Meshtastic NoVa · Канал 9").assertExists()
        rule.onNodeWithText("United States · 914.875 МГц").performClick()
        // The United States preset sets 914.875 MHz and 250 kHz, and the two numbers after the
        // bandwidth become 11 and 5 (stored as 11 and 8).
        assertEquals(InterfaceConfig.RNode("Roof US", "ble", null, 0, "RNode A1B2", 914_875_000, 250_000, 11, 5, 17), saveAs("Roof US"))
    }

    @Test
    fun usbPermissionDenialShowsTheMessageAndGrantSelectsTheDevice() {
        val usbManager = app.getSystemService(UsbManager::class.java)
        val usbDevice =
            UsbDevice.Builder("/dev/bus/usb/001/002", 0x1a86, 0x55d4, 0, 0, 0, "WCH", "RNode", "1.0", arrayOf(), "1", false, false, false, false, false)
                .build(IUsbSerialReader.Default())
        // The false flag lists the device without permission, so the wizard must request it.
        shadowOf(usbManager).addOrUpdateUsbDevice(usbDevice, false)
        openWizard()
        rule.onNodeWithText("USB").performClick()
        rule.waitUntil(15_000) { shown("Разрешить") }

        // Sends the permission result the way the system would: the wizard's action, limited to
        // the app's package, with the device and the granted flag.
        fun answer(granted: Boolean) {
            app.sendBroadcast(
                Intent(RNodeWizardViewModel.ACTION_USB_PERMISSION).setPackage(app.packageName)
                    .putExtra(UsbManager.EXTRA_DEVICE, usbDevice).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted),
            )
        }
        rule.onNodeWithText("Разрешить").performClick()
        answer(false)
        rule.waitUntil(15_000) { shown("Доступ к USB запрещён. Разрешите приложению использовать устройство.") }
        rule.onNodeWithText("Разрешить").performClick()
        answer(true)
        // After the grant the request button goes away and Next is enabled.
        rule.waitUntil(15_000) { !shown("Разрешить") }
        rule.onNodeWithText("Next").assertIsEnabled()
    }
}
