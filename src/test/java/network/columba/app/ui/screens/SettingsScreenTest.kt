/*
 * Exercises the main activity's settings screen under Robolectric. It covers auto-announce and its
 * interval, the transport and shared-instance toggles with their restart, map declutter and the
 * map tab, copying the access configuration, location-sharing choices taken from contacts, the
 * navigation cards, and how the view model merges stored changes. Each test calls openSettings,
 * which starts the service, waits for READY and opens the Settings tab. Stored settings outlive a
 * test in this JVM, so restoreSettings writes fixed values back after each test. Persistence is
 * checked either with a SettingsViewModel built fresh from the activity's factory in a new store,
 * or by reading the repository's flows.
 */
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import android.content.ClipboardManager
import androidx.compose.ui.test.hasText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import network.columba.app.viewmodel.SettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitCondition
import network.columba.app.awaitValue
import network.columba.app.navigation.NavTab
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Assert.assertArrayEquals
import org.junit.After
import network.columba.app.MIGRATION_ROUTE
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextInput
import network.columba.app.viewmodel.ContactsViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each use fetches the application context again.
     */
    private val app: ColumbaApplication get() = ApplicationProvider.getApplicationContext()

    private fun openSettings() {
        startRequestedService(app)
        // takeIf makes the lambda yield a value only once the status is READY.
        awaitValue { app.rnsCore.networkStatus.value.takeIf { it == NetworkStatus.READY } }
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.waitForIdle()
    }

    /** The settings store outlives a test in this JVM: put back what these tests change. */
    @After
    fun restoreSettings() =
        runBlocking {
            with(app.settingsRepository) {
                // The auto-announce test leaves the switch on and 12 hours stored; off and 3 hours
                // are written back here, and the interval test at the end relies on that 3.
                saveAutoAnnounceEnabled(false)
                saveAutoAnnounceIntervalHours(3)
                saveTransportNodeEnabled(false)
                saveShareInstanceHostingEnabled(false)
                saveMapMarkerDeclutterEnabled(false)
                saveMapSourceHttpEnabled(true)
                saveMapSourceRmspEnabled(false)
                saveBlockUnknownSenders(true)
                saveAllowCallsFromContactsOnly(true)
                saveBottomNavTabs("")
                saveTelemetryAllowedRequesters(emptySet())
            }
        }

    /** Waits for [text], which a stored setting brings (the store writes off the main thread). */
    private fun awaitText(text: String) =
        rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun autoAnnounceSwitchesOnTakesIntervalsAndAnnouncesToThePeer() {
        // A separate node whose announce stream records every destination hash it hears, so the
        // app's manual announce can be checked at the peer.
        val peer = ChaquopyRnsBackend(app, CallCoordinator())
        runBlocking { peer.initialize(null) }
        // Copy-on-write, because the collector appends on a Default dispatcher thread while the
        // test thread reads.
        val heard = java.util.concurrent.CopyOnWriteArrayList<ByteArray>()
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default).launch { peer.announces.collect { heard += it.destinationHash } }
        openSettings()
        rule.onNodeWithText("Авто-анонс").performClick()
        // Opens the auto-announce card, then switches on the first toggleable node on screen.
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        // The 3h option appears only after the enabled state has been stored and read back.
        awaitText("3h")
        rule.onNodeWithText("3h").performClick()
        awaitText("Объявить интервал: 3 часа")

        // Custom opens an hours field. The confirm button stays disabled for empty input and for
        // 13, and 12 enables it.
        rule.onNodeWithText("Custom").performScrollTo().performClick()
        val hours = rule.onNode(hasSetTextAction())
        hours.performTextReplacement("")
        rule.onNodeWithText("Подтверждать").assertIsNotEnabled()
        hours.performTextReplacement("13")
        rule.onNodeWithText("Подтверждать").assertIsNotEnabled()
        hours.performTextReplacement("12")
        rule.onNodeWithText("Подтверждать").assertIsEnabled().performClick()
        awaitText("Объявить интервал: 12 часов")

        // Announce now sends at once; the peer must then hear the app's LXMF destination.
        rule.onNodeWithText("Объявить сейчас").performScrollTo().performClick()
        awaitText("Объявление отправлено!")
        val destination = runBlocking { (app.rnsCore as ChaquopyRnsBackend).getLxmfDestination().getOrThrow().hash }
        // The most recent hash the peer heard is compared byte for byte with the app's
        // destination.
        assertArrayEquals(destination, heard.last())
        awaitText("Last announce: just now")
        // With the 12 hour interval and an announce just sent, the countdown reads one minute
        // short of 12 hours.
        rule.onNodeWithText("Next announce in: 11h 59m").assertExists()
    }

    /** A settings view model made anew by the app's factory, as after a restart of the app. */
    private fun freshSettings(): SettingsViewModel =
        ViewModelProvider(ViewModelStore(), rule.activity.defaultViewModelProviderFactory, rule.activity.defaultViewModelCreationExtras)[
            SettingsViewModel::class.java,
        ]

    @Test
    fun transportAndHostingTogglesPersistAndAskForTheRestart() {
        openSettings()
        // The Network card has to be opened before its toggles can be found.
        rule.onNodeWithText("Network").performScrollTo().performClick()
        rule.onNode(isToggleable() and (hasText("Transport node"))).performScrollTo().performClick()
        rule.onNode(isToggleable() and (hasText("Host a shared instance"))).performScrollTo().performClick()
        // Restart applies both toggles. The banner asking for a restart must then go, and the
        // stack must be READY again.
        rule.onNodeWithText("Restart").performScrollTo().performClick()
        // Both flags must read back as true from a view model built anew.
        awaitValue { freshSettings().state.value.takeIf { it.transportNodeEnabled && it.shareInstanceHostingEnabled } }
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Restart the service to apply the changes").fetchSemanticsNodes().isEmpty() }
        assertEquals(NetworkStatus.READY, app.rnsCore.networkStatus.value)
    }

    @Test
    fun transportNodeSwitchedOnAndOffReachesTheStackAsNetworkStatusShowsIt() {
        openSettings()
        val transportNode = isToggleable() and hasText("Transport node")
        // The first pass switches the transport node on and expects enabled; the second switches
        // it off and expects disabled.
        listOf("enabled", "disabled").forEach { shown ->
            // The Network card opens again on the way back from Network Status.
            if (rule.onAllNodes(transportNode).fetchSemanticsNodes().isEmpty()) rule.onNodeWithText("Network").performScrollTo().performClick()
            rule.onNode(transportNode).performScrollTo().performClick()
            rule.onNodeWithText("Restart").performScrollTo().performClick()
            rule.waitUntil(15_000) { rule.onAllNodesWithText("Restart the service to apply the changes").fetchSemanticsNodes().isEmpty() }
            // Network Status must show the state that the restarted stack is running with.
            rule.onNodeWithText("Network Status").performScrollTo().performClick()
            rule.awaitCondition { rule.onAllNodesWithText("Transport: $shown").fetchSemanticsNodes().isNotEmpty() }
            rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        }
    }

    @Test
    fun declutterShowsPeersSharingOneSpotAsOneMarker() {
        openSettings()
        // The app's own LXMF destination receives each peer's location.
        val local = runBlocking { app.rnsLxmf.getLxmfDestination().getOrThrow().hash }
        listOf("Alice", "Bob").forEach { name ->
            runBlocking {
                val peer = ChaquopyRnsBackend(app, CallCoordinator()).also { it.initialize(null).getOrThrow() }
                // The announce gives each peer the name that its map marker shows.
                peer.announce(name).getOrThrow()
                // Both peers send the same coordinates (10.0, 10.0) with accuracy 5, and the last
                // argument is now plus one hour, so they share one spot.
                peer.sendLocationTelemetry(local, 10.0, 10.0, 5f, System.currentTimeMillis() + 3_600_000).getOrThrow()
            }
        }
        // Passes once exactly [count] of the two names are visible: 2 before declutter, 1 after it
        // merges the shared spot.
        fun markersShown(count: Int) =
            rule.awaitCondition {
                listOf("Alice", "Bob").count { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } == count
            }
        rule.onNodeWithText(NavTab.MAP.label).performClick()
        markersShown(2)
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText("Map settings").performScrollTo().performClick()
        rule.onNode(isToggleable() and (hasText("Declutter markers"))).performScrollTo().performClick()
        // Waits for the store to hold true before going back to the map.
        awaitValue { app.settingsRepository.mapMarkerDeclutterEnabled.first().takeIf { it } }
        rule.onNodeWithText(NavTab.MAP.label).performClick()
        markersShown(1)
    }

    @Test
    fun hidingTheMapTabRemovesItFromTheBar() {
        openSettings()
        rule.onNodeWithText(NavTab.MAP.label).assertExists()
        rule.onNodeWithText("Map settings").performScrollTo().performClick()
        rule.onNode(isToggleable() and (hasText("Map tab"))).performScrollTo().performClick()
        // The tab's label must leave the bottom bar.
        rule.waitUntil(15_000) { rule.onAllNodesWithText(NavTab.MAP.label).fetchSemanticsNodes().isEmpty() }
    }

    /** Clicks [button] and waits for the snackbar [text] with the clock held, then lets it go. */
    private fun clickForSnackbar(
        button: String,
        text: String,
    ) {
        rule.onNodeWithText(button).performScrollTo()
        // With autoAdvance off, each frame is advanced by hand inside the wait, so the snackbar is
        // seen while it is still shown.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText(button).performClick()
        rule.waitUntil(15_000) {
            rule.mainClock.advanceTimeByFrame()
            rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        }
        // Moves the held clock on 5 seconds, then hands it back to autoAdvance.
        rule.mainClock.advanceTimeBy(5_000)
        rule.mainClock.autoAdvance = true
    }

    @Test
    fun accessConfigurationIsCopiedOnlyWhileHosting() {
        openSettings()
        rule.onNodeWithText("Network").performScrollTo().performClick()
        // Without hosting, the copy only brings up a snackbar.
        clickForSnackbar("Copy access configuration", "Конфигурация доступа к хосту недоступна")

        rule.onNode(isToggleable() and (hasText("Host a shared instance"))).performScrollTo().performClick()
        rule.onNodeWithText("Restart").performScrollTo().performClick()
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Restart the service to apply the changes").fetchSemanticsNodes().isEmpty() }
        // Once hosting is on and applied by the restart, the copy succeeds and the clipboard text
        // holds an rpc_key line.
        clickForSnackbar("Copy access configuration", "Конфигурация доступа скопирована в буфер обмена")
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertTrue(clip.getItemAt(0).text.contains("rpc_key = "))
    }

    @Test
    fun locationSharingRequestersAndGroupHostArePickedFromContactsAndPersist() {
        openSettings()
        // The activity's own ContactsViewModel adds both peers as contacts under the names shown.
        val contacts = ViewModelProvider(rule.activity)[ContactsViewModel::class.java]
        val (alice, bob) =
            listOf("Alice", "Bob").map { name ->
                runBlocking {
                    val peer = ChaquopyRnsBackend(app, CallCoordinator())
                    peer.initialize(null).getOrThrow()
                    // Each peer's hash as lower-case hex, the form that the stored requesters and
                    // collector address are compared against below.
                    peer.getLxmfDestination().getOrThrow().hash.joinToString("") { "%02x".format(it) }.also { contacts.addContactFromInput(it, name) }
                }
            }
        rule.onNodeWithText("Location sharing").performScrollTo().performClick()
        rule.onNodeWithContentDescription("Редактировать разрешенные заявители").performScrollTo().performClick()
        // Types into the text field, then toggles Alice as an allowed requester.
        rule.onNode(hasSetTextAction()).performTextInput("ali")
        rule.onNode(isToggleable() and hasText("Alice")).performClick()
        rule.onNodeWithText("Готово").performClick()
        // Choose opens the group host list, where Bob is selected.
        rule.onNodeWithText("Choose").performScrollTo().performClick()
        rule.onNode(isSelectable() and hasText("Bob")).performClick()

        // The selection is stored, where the settings are read at the next start.
        val settings = app.settingsRepository
        // Alice alone must be the allowed set, and Bob the collector address.
        awaitValue {
            (settings.telemetryAllowedRequestersFlow.first() == setOf(alice) && settings.telemetryCollectorAddressFlow.first() == bob).takeIf { it }
        }
        rule.onNodeWithText("Alice").assertExists()
        rule.onNodeWithText("Bob").assertExists()
    }

    @Test
    fun theNavigationCardsOpenTheirScreens() {
        openSettings()
        rule.onNodeWithText("Профиль").performClick()
        // The profile card must navigate to the my_identity route.
        rule.waitUntil(15_000) { rule.activity.navController.currentDestination?.route == "my_identity" }
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        // The first item is clicked, then a second one, before the route must become
        // MIGRATION_ROUTE.
        rule.onNodeWithText("Миграция данных").performScrollTo().performClick()
        rule.onNodeWithText("Экспорт/импорт данных").performScrollTo().performClick()
        rule.waitUntil(15_000) { rule.activity.navController.currentDestination?.route == MIGRATION_ROUTE }
    }

    @Test
    fun storedChangesKeepTheTransientStateAndTheAppliedHostingAndRefuseBadIntervals() {
        openSettings()
        val viewModel = freshSettings()
        // Waits for loading to finish before the state is changed.
        awaitValue { viewModel.state.value.takeIf { !it.isLoading } }
        // Sets the transient flag directly on the backing state; the later stored update must keep
        // it.
        viewModel._state.update { it.copy(showManualAnnounceSuccess = true) }
        // Both 13 and 0 are refused, so the interval stays at the 3 hours written back after each
        // test.
        viewModel.setAnnounceInterval(13)
        viewModel.setAnnounceInterval(0)
        // Hosting is stored as on, but appliedShareInstanceHosting stays false, since no restart
        // has run.
        viewModel.setShareInstanceHostingEnabled(true)
        val state = awaitValue { viewModel.state.value.takeIf { it.shareInstanceHostingEnabled } }
        assertTrue(state.showManualAnnounceSuccess)
        assertEquals(false, state.appliedShareInstanceHosting)
        assertEquals(3, state.autoAnnounceIntervalHours)
    }
}
