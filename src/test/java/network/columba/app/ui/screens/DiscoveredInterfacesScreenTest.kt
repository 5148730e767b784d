/*
 * Drives the discovered-interfaces screen against a second, in-process backend that brings up one
 * TCP client and one RNode interface. After clearing the DataStore and starting the app's service,
 * the test navigates Settings, Network, Network interfaces, Discovered interfaces and waits for
 * both names. It then applies the "Радио" type filter and expects only the radio entry to stay.
 * Finally it steps the autoconnect count and checks that 10 reaches both the saved setting and the
 * running backend.
 */
package network.columba.app.ui.screens

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.navigation.NavTab
import network.columba.app.repository.dataStore
import network.columba.app.rns.api.model.InterfaceConfig
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class DiscoveredInterfacesScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    /**
     * Uses assertIsDisplayed, so a node that exists but is scrolled out of view or filtered away
     * counts as not shown.
     */
    private fun shown(text: String) = runCatching { rule.onNodeWithText(text).assertIsDisplayed() }.isSuccess

    @Test
    fun autoconnectCountIsClampedAndTheTypeFilterNarrowsTheList() {
        // Clearing the preferences first makes the autoconnect count start from its default rather
        // than from a value left by another test.
        runBlocking { app.dataStore.edit { it.clear() } }
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        // The peer is a separate backend from the app's own, whose interfaces the app is expected
        // to discover; it is shut down at the end of the test.
        val peer = ChaquopyRnsBackend(app, CallCoordinator())
        runBlocking {
            peer.initialize(null).getOrThrow()
            peer.applyInterfaces(
                listOf(InterfaceConfig.TCPClient("Hub", "127.0.0.1", 4242), InterfaceConfig.RNode("Field radio", "ble", null, 0, "RNode A1B2")),
            )
        }
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText("Network").performScrollTo().performClick()
        rule.onNodeWithText("Network interfaces").performScrollTo().performClick()
        rule.onNodeWithText("Discovered interfaces").performScrollTo().performClick()
        // waitUntil polls the condition for up to 15 seconds and fails the test if it never
        // becomes true.
        rule.waitUntil(15_000) { shown("Hub") && shown("Field radio") }

        rule.onNodeWithText("Радио").performClick()
        rule.waitUntil(15_000) { !shown("Hub") }
        assertFalse(shown("Hub"))
        rule.onNodeWithText("Field radio").assertIsDisplayed()

        rule.onNodeWithContentDescription("Fewer").performClick()
        // After one Fewer and eleven More taps the test expects the count to stop at 10, which
        // treats 10 as the upper bound the stepper clamps to.
        repeat(11) { rule.onNodeWithContentDescription("More").performClick() }
        rule.waitUntil(15_000) { shown("10") }
        // The saved value and the backend's limit are polled separately, because the change
        // reaches the backend asynchronously after it is stored.
        awaitValue { runBlocking { app.settingsRepository.autoconnectDiscoveredCountFlow.first() }.takeIf { it == 10 } }
        awaitValue { (app.rnsTransportAdmin as ChaquopyRnsBackend).autoconnectLimit.takeIf { it == 10 } }
        runBlocking { peer.shutdown() }
    }
}
