/*
 * Adds and applies a TCP client through the interface management screen, then goes back to network
 * status, opens the interface by name and checks its stats screen. Switching the interface off
 * there must show Disabled, remove it from the backend's configured interfaces and store enabled =
 * false. Back must then return to network status. Every wait polls for up to 15 seconds.
 */
package network.columba.app.ui.screens

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.Screen
import network.columba.app.navigation.NavTab
import network.columba.app.awaitValue
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InterfaceStatsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    private fun shown(text: String) = runCatching { rule.onNodeWithText(text).assertIsDisplayed() }.isSuccess

    @Test
    fun interfaceNameOnNetworkStatusOpensItsStatsWhereItIsSwitchedOffAndBackReturns() {
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText("Network").performScrollTo().performClick()
        rule.onNodeWithText("Network interfaces").performScrollTo().performClick()
        rule.waitUntil(15_000) { shown("Сетевые интерфейсы") }
        rule.onNodeWithContentDescription("Добавить интерфейс").performClick()
        rule.onNodeWithText("TCP client").performClick()
        rule.waitUntil(15_000) { shown("Host") }
        rule.onNodeWithText("Host").performTextInput("127.0.0.1")
        // Only the host is entered, so the port stays at whatever default the form fills in.
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(15_000) { shown("Apply & Restart скачать") }
        rule.onNodeWithText("Apply & Restart скачать").performClick()
        // The dialog's copy of the label is picked by its dialog ancestor, as the screen button
        // has the same text.
        rule.onAllNodesWithText("Apply & Restart скачать").filterToOne(hasAnyAncestor(isDialog())).performClick()
        val stack = app.rnsTransportAdmin as ChaquopyRnsBackend
        // Waits until the backend actually holds the interface, so network status has something to
        // list.
        awaitValue { stack.configuredInterfaces.takeIf { it.isNotEmpty() } }

        rule.onNodeWithContentDescription("Назад").performClick()
        rule.onNodeWithText(Screen.Identity.title).performScrollTo().performClick()
        // The applied interface appears on network status under the name "TCP Client", which opens
        // its stats.
        rule.waitUntil(15_000) { runCatching { rule.onNodeWithText("TCP Client").assertExists() }.isSuccess }
        rule.onNodeWithText("TCP Client").performScrollTo().performClick()
        // The stats screen shows the interface type, and the test expects it to report Offline.
        rule.waitUntil(15_000) { shown("Type: TCPClient") && shown("Status: Offline") }

        rule.onNode(isToggleable()).performClick()
        rule.waitUntil(15_000) { shown("Status: Disabled") }
        // Switching off must reach the backend too, leaving its configured list empty rather than
        // only changing the screen.
        awaitValue { stack.configuredInterfaces.takeIf { it.isEmpty() } }
        assertEquals(false, runBlocking { app.interfaceRepository.allInterfaceEntities.first() }.single().enabled)
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitUntil(15_000) { shown("Network Status") }
    }
}
