/*
 * Robolectric Compose tests for location sharing. Each test drives the app's own node through
 * MainActivity and runs a second in-process ChaquopyRnsBackend that plays the peer. A coroutine
 * copies every location the peer receives into peerLocations, so assertions can read what actually
 * reached the peer. Setup runs in a fixed order: clear the settings, start the service, wait for
 * an active identity and a READY network, then bring up the peer and start collecting. Teardown
 * cancels the collectors and writes back the settings the tests change, because the preferences
 * store outlives a test in this JVM.
 */
package network.columba.app.ui.screens

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.onAllNodesWithContentDescription
import network.columba.app.navigateToConversation
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import kotlinx.coroutines.flow.first
import network.columba.app.navigation.NavTab
import network.columba.app.rns.api.model.NetworkStatus
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.repository.dataStore
import network.columba.app.rns.api.model.LocationTelemetry
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.After
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.lifecycle.ViewModelProvider
import network.columba.app.viewmodel.ContactsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class LocationSharingTest {
    /**
     * Launches MainActivity afresh for every test, and gives the tests UI lookups by text or
     * content description.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()
    /**
     * A separate node built on the same application context, so it shares the loopback network
     * with the app. JUnit creates a new instance for each test, so each test gets its own peer.
     */
    private val peer = ChaquopyRnsBackend(app, CallCoordinator())
    private val peerScope = CoroutineScope(Dispatchers.IO)
    /**
     * Copy-on-write because one thread appends to it, the IO collector, while the test thread
     * reads it without a lock.
     */
    private val peerLocations = CopyOnWriteArrayList<LocationTelemetry>()
    /**
     * Set in startAppAndPeer and read by the tests as the peer's address.
     */
    private lateinit var peerHash: String

    /**
     * Wipes every preference and then sets only the onboarding flag, so each test starts from the
     * same store.
     */
    private fun clearSettings() =
        runBlocking {
            app.dataStore.edit { it.clear() }
            app.settingsRepository.markOnboardingCompleted()
        }

    @Before
    fun startAppAndPeer() {
        clearSettings()
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        // takeIf turns every status except READY into null, and awaitValue keeps waiting while it
        // gets null.
        awaitValue { app.rnsCore.networkStatus.value.takeIf { it == NetworkStatus.READY } }
        runBlocking { peer.initialize(null).getOrThrow() }
        // Each byte becomes two lowercase hex digits. For example, 0x0A gives "0a", and the byte
        // -1 gives "ff" rather than a sign.
        peerHash = runBlocking { peer.getLxmfDestination().getOrThrow().hash.joinToString("") { "%02x".format(it) } }
        // Runs until stopPeer cancels peerScope, appending each location as it arrives.
        peerScope.launch { peer.receivedLocations.collect { peerLocations.add(it) } }
    }

    /** The settings store outlives a test in this JVM: put back what these tests change. */
    @After
    fun stopPeer() {
        // Cancelling first keeps the collectors from outliving the test.
        peerScope.cancel()
        // Off the main thread, which runs the app's pending settings writes meanwhile.
        val restore =
            CoroutineScope(Dispatchers.IO).launch {
                with(app.settingsRepository) {
                    // These five values are the ones the tests below change. Each is written back
                    // to its baseline here.
                    saveLocationSharingEnabled(false)
                    saveTelemetryCollectorEnabled(false)
                    saveDefaultSharingDuration("ONE_HOUR")
                    saveLocationPrecisionRadius(0)
                    saveTelemetryAllowedRequesters(emptySet())
                }
            }
        // Blocks teardown until every save has finished, so the next test never reads
        // half-restored settings.
        awaitValue { restore.takeIf { it.isCompleted } }
    }

    /** The device's last known position, with the permission to read it. */
    private fun locatedAt(
        latitude: Double,
        longitude: Double,
        accuracy: Float = 0f,
    ) {
        // Without this grant, a read of the last known location would be refused under
        // Robolectric.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The default accuracy of 0f means the position is exact until a precision radius coarsens
        // it.
        val here = Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude; it.accuracy = accuracy }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
    }

    /**
     * Waits up to 15 s for at least one node that shows exactly this text.
     */
    private fun waitForText(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun settingsPickDurationAndPrecisionAndGroupSharingWaitsForTheMasterSwitchThenReachesTheHost() {
        // Makes the peer the group host that the group-sharing toggle sends to.
        runBlocking { app.settingsRepository.saveTelemetryCollectorAddress(peerHash) }
        locatedAt(10.0, 20.0)
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText("Location sharing").performScrollTo().performClick()
        // Picks 15 minutes as the default duration and "Within 100 m" as the precision, closing
        // each dialog with its button.
        rule.onNodeWithText("Длительность по умолчанию").performScrollTo().performClick()
        rule.onNodeWithText("15 minutes").performClick()
        rule.onNodeWithText("Готово").performClick()
        rule.onNodeWithText("Точность расположения").performScrollTo().performClick()
        rule.onNodeWithText("Within 100 m").performClick()
        rule.onNodeWithText("Готово").performClick()
        val settings = app.settingsRepository
        // Checks that both choices were stored as "FIFTEEN_MINUTES" and 100 before it checks the
        // UI that shows them.
        awaitValue { (settings.defaultSharingDurationFlow.first() == "FIFTEEN_MINUTES" && settings.locationPrecisionRadiusFlow.first() == 100).takeIf { it } }
        waitForText("15 minutes")
        waitForText("Within 100 m")

        // While the master switch is still off, this toggle must only show the refusal snackbar.
        rule.onNodeWithText("Share with the group host").performScrollTo().performClick()
        waitForText("Location sharing is off. Enable it above (master toggle) to share with a group.")
        // Nothing may have reached the host while sharing is off.
        assertTrue(peerLocations.isEmpty())
        // The snackbar goes before the switch under it is pressed.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Location sharing is off", substring = true).fetchSemanticsNodes().isEmpty() }
        // Turning the master switch on is what lets group sharing start.
        rule.onNodeWithText("Share my location").performScrollTo().performClick()
        awaitValue { settings.locationSharingEnabledFlow.first().takeIf { it } }
        // Compose's waits don't run the main looper on which the app's sharing resumes: awaitValue does.
        assertEquals(10.0, awaitValue { peerLocations.firstOrNull() }.latitude, 0.01)
    }

    @Test
    fun aLocationRequestIsAnsweredForAnAllowedRequesterOnly() {
        // A third node that is never made a contact or an allowed requester.
        val stranger = ChaquopyRnsBackend(app, CallCoordinator())
        val strangerLocations = CopyOnWriteArrayList<LocationTelemetry>()
        runBlocking { stranger.initialize(null).getOrThrow() }
        // Collected on peerScope so that stopPeer cancels it too.
        peerScope.launch { stranger.receivedLocations.collect { strangerLocations.add(it) } }
        // Adding the peer as the contact "Alice" is what puts it in the list of allowed
        // requesters.
        runBlocking { ViewModelProvider(rule.activity)[ContactsViewModel::class.java].addContactFromInput(peerHash, "Alice") }
        locatedAt(10.0, 20.0)
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText("Location sharing").performScrollTo().performClick()
        rule.onNodeWithText("Share my location").performScrollTo().performClick()
        rule.onNodeWithContentDescription("Редактировать разрешенные заявители").performScrollTo().performClick()
        // Matches only the toggleable row labelled "Alice", not other text that says Alice.
        rule.onNode(isToggleable() and hasText("Alice")).performClick()
        rule.onNodeWithText("Готово").performClick()
        val settings = app.settingsRepository
        // Waits until both the master switch and the peer's place in the allowed set are stored,
        // before any request is sent.
        awaitValue { (settings.locationSharingEnabledFlow.first() && peerHash in settings.telemetryAllowedRequestersFlow.first()).takeIf { it } }

        // The stranger asks first; the requests are answered in turn.
        val local = runBlocking { app.rnsLxmf.getLxmfDestination().getOrThrow().hash }
        runBlocking { stranger.requestLocationTelemetry(local).getOrThrow() }
        runBlocking { peer.requestLocationTelemetry(local).getOrThrow() }
        // The peer gets the longitude it was given, 20.0. Because the stranger's request was
        // handled first, checking the stranger's list now is meaningful.
        assertEquals(20.0, awaitValue { peerLocations.firstOrNull() }.longitude, 0.01)
        assertTrue(strangerLocations.isEmpty())
    }

    /**
     * Opens the first overflow menu on screen, waits for the item to appear, taps it, then lets
     * the UI settle.
     */
    private fun openMenuItem(text: String) {
        rule.onAllNodesWithContentDescription("Больше вариантов")[0].performClick()
        waitForText(text)
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    @Test
    fun sharingFromAConversationIsRefusedWhileOffThenReachesThePeerCoarsenedUntilStopped() {
        // Navigation has to run on the UI thread.
        rule.runOnUiThread { rule.activity.navController.navigateToConversation(peerHash, "Peer") }
        rule.waitForIdle()
        openMenuItem("Share my location")
        // Confirms the share dialog. With sharing off, this only brings up the refusal message.
        rule.onNodeWithText("ОК").performClick()
        waitForText("Location sharing is off. Enable it in Settings → Location Sharing.")

        // Enables sharing with a four-hour default and a 1000 m precision radius, bypassing the
        // settings UI.
        runBlocking {
            app.settingsRepository.saveLocationSharingEnabled(true)
            app.settingsRepository.saveDefaultSharingDuration("FOUR_HOURS")
            app.settingsRepository.saveLocationPrecisionRadius(1_000)
        }
        locatedAt(52.52, 13.40, 5f)
        openMenuItem("Share my location")
        // The stored default duration is the one offered.
        rule.onNodeWithText("ОК").performClick()
        val shared = awaitValue { peerLocations.firstOrNull() }
        // The reported accuracy is the precision radius, 1000 m, not the 5 m of the fix.
        assertEquals(1_000f, shared.accuracy)
        // The coarsened latitude differs from 52.52 but stays within 0.01 of it.
        assertTrue(shared.latitude != 52.52 && Math.abs(shared.latitude - 52.52) < 0.01)
        // 14_400_000 ms is four hours, so the expiry must be about now plus four hours, within a
        // minute either way.
        assertTrue(Math.abs(shared.expiresAt!! - System.currentTimeMillis() - 14_400_000L) < 60_000L)

        openMenuItem("Stop sharing location")
        rule.onNodeWithText("Хватит делиться").performClick()
        // Stopping sends a second location whose expiry is already past, which tells the peer that
        // sharing ended.
        assertTrue(awaitValue { peerLocations.getOrNull(1) }.expiresAt!! <= System.currentTimeMillis())
        // Not sharing any more: the menu offers to share again.
        rule.onAllNodesWithContentDescription("Больше вариантов")[0].performClick()
        waitForText("Share my location")
    }
}
