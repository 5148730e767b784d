/*
 * Checks the BLE connection status screen against a running service. A second backend node is
 * connected to the app's transport as a BLE peer with a fixed address and a signal of -62. The
 * screen must then list it with "-62 dBm", and its "Отключить" button must remove it. Turning the
 * Robolectric Bluetooth adapter off must then bring up the "Включи" prompt.
 */
package network.columba.app.ui.screens

import android.bluetooth.BluetoothManager
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class BleConnectionStatusScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    /**
     * Turns the display assertion into a boolean so that it can serve as a waitUntil condition; a
     * missing or hidden node gives false instead of failing the test.
     */
    private fun shown(text: String) = runCatching { rule.onNodeWithText(text).assertIsDisplayed() }.isSuccess

    @Test
    fun connectedPeerIsListedWithItsSignalAndDisconnectsAndBluetoothOffOffersEnabling() {
        startRequestedService(app)
        val bluetooth = shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter)
        // The adapter is on before the peer connects, so the screen starts from the enabled state.
        bluetooth.setEnabled(true)
        runBlocking {
            val peer = ChaquopyRnsBackend(app, CallCoordinator())
            peer.initialize(null).getOrThrow()
            (app.rnsTransportAdmin as ChaquopyRnsBackend).connectBlePeer(peer, "AA:BB:CC:DD:EE:01", -62)
        }

        rule.activity.setContent { BleConnectionStatusScreen() }
        rule.waitUntil(15_000) { shown("-62 dBm") }
        rule.onNodeWithText("Отключить").performClick()
        rule.waitUntil(15_000) { !shown("-62 dBm") }

        // Bluetooth is switched off only after the disconnect check, so the two outcomes are
        // tested separately.
        bluetooth.setEnabled(false)
        rule.waitUntil(15_000) { shown("Включи") }
    }
}
