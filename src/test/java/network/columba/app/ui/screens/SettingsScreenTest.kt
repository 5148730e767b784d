package network.columba.app.ui.screens

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.navigation.NavTab
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication get() = ApplicationProvider.getApplicationContext()

    private fun openSettings() {
        startRequestedService(app)
        awaitValue { app.rnsCore.networkStatus.value.takeIf { it == NetworkStatus.READY } }
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.waitForIdle()
    }

    /** Waits for [text], which a stored setting brings (the store writes off the main thread). */
    private fun awaitText(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun autoAnnounceSwitchesOnTakesIntervalsAndAnnouncesToThePeer() {
        val peer = ChaquopyRnsBackend(app, CallCoordinator())
        runBlocking { peer.initialize(null) }
        openSettings()
        rule.onNodeWithText("Авто-анонс").performClick()
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        awaitText("3h")
        rule.onNodeWithText("3h").performClick()
        awaitText("Объявить интервал: 3 час s")

        rule.onNodeWithText("Custom").performScrollTo().performClick()
        val hours = rule.onNode(hasSetTextAction())
        hours.performTextReplacement("")
        rule.onNodeWithText("Подтверждать").assertIsNotEnabled()
        hours.performTextReplacement("13")
        rule.onNodeWithText("Подтверждать").assertIsNotEnabled()
        hours.performTextReplacement("12")
        rule.onNodeWithText("Подтверждать").assertIsEnabled().performClick()
        awaitText("Объявить интервал: 12 час s")

        rule.onNodeWithText("Объявить сейчас").performScrollTo().performClick()
        awaitText("Объявление отправлено!")
        val destination = runBlocking { (app.rnsCore as ChaquopyRnsBackend).getLxmfDestination().getOrThrow().hash }
        assertArrayEquals(destination, peer.heardAnnounces.value.last().first)
        awaitText("Last announce: just now")
        rule.onNodeWithText("Next announce in: 11h 59m").assertExists()
    }
}
