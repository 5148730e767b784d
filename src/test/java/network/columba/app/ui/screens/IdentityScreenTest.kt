/*
 * Checks the network status screen with the service running. It must show the active identity and
 * destination hashes and the Loopback interface. While the adapter is off it must offer to enable
 * Bluetooth, and it must copy the identity hash. The network must stop only after the confirmation
 * dialog. The hashes are read from the running LXMF stack as lowercase hex, two digits per byte,
 * and the Bluetooth adapter is switched off through its Robolectric shadow before the screen
 * opens.
 */
package network.columba.app.ui.screens

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.Screen
import network.columba.app.awaitValue
import network.columba.app.navigation.NavTab
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.startRequestedService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IdentityScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    private fun shows(text: String) = runCatching { rule.onNodeWithText(text).assertExists() }.isSuccess

    @Test
    fun networkStatusShowsHashesAndInterfacesOffersBluetoothCopiesAndStopsAfterConfirming() {
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        val identityHash = runBlocking { app.rnsLxmf.getLxmfIdentity().getOrThrow().hash.joinToString("") { "%02x".format(it) } }
        val destinationHash = runBlocking { app.rnsLxmf.getLxmfDestination().getOrThrow().hash.joinToString("") { "%02x".format(it) } }
        // Turning the shadow adapter off is what makes the screen show its "Включи" offer.
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(false)
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText(Screen.Identity.title).performClick()
        rule.waitUntil(15_000) { shows(identityHash) && shows("Loopback") }
        rule.onNodeWithText(destinationHash).assertExists()

        // Bluetooth is off: the screen offers to turn it on, until its offer is closed.
        rule.waitUntil(15_000) { shows("Включи") }
        rule.onNodeWithText("Включи").performScrollTo().performClick()
        // The tap must start the system request to enable Bluetooth; Robolectric records the
        // intent instead of showing a dialog.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(rule.activity).nextStartedActivity.action)
        rule.onNodeWithContentDescription("Закрыть").performScrollTo().performClick()
        rule.waitUntil(15_000) { !shows("Включи") }

        // The first copy button is expected to copy the identity hash rather than the destination
        // hash.
        rule.onAllNodesWithContentDescription("Копировать")[0].performScrollTo().performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(identityHash, clipboard.primaryClip?.getItemAt(0)?.text.toString())

        rule.onNodeWithText("Остановить сеть").performScrollTo().performClick()
        rule.onNodeWithText("Остановить сетевой сервис?").assertExists()
        // Opening the dialog alone must not stop anything, so the core still reports READY until
        // the stop is confirmed.
        assertEquals(NetworkStatus.READY, app.rnsCore.networkStatus.value)
        rule.onNodeWithText("Остановить").performClick()
        rule.waitUntil(15_000) { shows("Status: Stopped") }
        // After confirming, both the status label and the core's network status reflect the
        // shutdown.
        assertEquals(NetworkStatus.SHUTDOWN, app.rnsCore.networkStatus.value)
    }
}
