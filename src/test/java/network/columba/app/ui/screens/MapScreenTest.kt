/*
 * Robolectric tests for the map and for the ways into it. Each peer is a fresh in-process backend
 * that may announce a name and then sends location telemetry to the app's LXMF destination. Tests
 * either wait for the app's database to hold the locations or wait for marker labels on the
 * screen. The screen is either MapScreen, set directly as the activity's content, or a map reached
 * by navigating from Chats, a conversation or Contacts. Marker placement is checked through the
 * unclipped bounds of label nodes, compared with the node described as "Map".
 */
package network.columba.app.ui.screens

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlin.math.abs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import network.columba.app.rns.api.model.LocationTelemetry
import network.columba.app.navigation.NavTab
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.data.di.DatabaseModule
import network.columba.app.repository.dataStore
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    @Before
    fun startApp() {
        runBlocking {
            app.dataStore.edit { it.clear() }
            app.settingsRepository.markOnboardingCompleted()
            // With blocking off, messages and locations from peers that are not contacts are kept.
            app.settingsRepository.saveBlockUnknownSenders(false)
        }
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
    }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    /** A peer node on the loopback network that announced [name] (none when null). */
    private fun peer(name: String?): ChaquopyRnsBackend =
        runBlocking {
            // Each call builds and starts a new node, so every named peer has its own identity and
            // hash.
            ChaquopyRnsBackend(app, CallCoordinator()).also { peer ->
                peer.initialize(null).getOrThrow()
                // A null name skips the announce, so the app learns no name for this peer.
                if (name != null) peer.announce(name).getOrThrow()
            }
        }

    /**
     * The peer's destination hash as a lowercase hex string, the form the app uses for peer
     * hashes.
     */
    private fun ChaquopyRnsBackend.hash() = runBlocking { hex(getLxmfDestination().getOrThrow().hash) }

    /** The peer shares its position with the app's node, valid for an hour (or expired when [expired]), or [validFor] ms. */
    private fun ChaquopyRnsBackend.shares(
        latitude: Double,
        longitude: Double,
        expired: Boolean = false,
        validFor: Long = 3_600_000,
    ) {
        // This local app holds the app node's destination bytes and hides the application field
        // inside this function.
        val app = runBlocking { this@MapScreenTest.app.rnsLxmf.getLxmfDestination().getOrThrow().hash }
        // Expired means one second in the past. Otherwise the expiry is now plus validFor, so
        // validFor = 20_000 expires in 20 s.
        val expiresAt = System.currentTimeMillis() + if (expired) -1_000 else validFor
        // Every share reports an accuracy of 5 m.
        runBlocking { sendLocationTelemetry(app, latitude, longitude, 5f, expiresAt).getOrThrow() }
    }

    /**
     * Lazy, so the database is only opened by the tests that read it.
     */
    private val database by lazy { DatabaseModule.provideColumbaDatabase(app) }

    /** The locations the app has stored, read from its database. */
    private fun awaitStoredLocations(count: Int) =
        awaitValue { database.receivedLocationDao().getAllLocationsFlow().first().takeIf { it.size == count } }

    /**
     * The wait is 30 s, longer than in the other files, to leave time for announces and telemetry
     * to travel between nodes.
     */
    private fun awaitText(text: String) = rule.waitUntil(30_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun sharedLocationsShowAsNamedMarkersButNotMyOwnIdentityOrExpiredOnes() {
        // A node of another of my identities (e.g. my second device) shares too.
        val mine = peer("Carol")
        runBlocking {
            // Registers the peer "mine" as another identity of this app, so its shares count as
            // the user's own.
            app.identityRepository.createIdentity(hex(mine.getLxmfIdentity().getOrThrow().hash), "Second", mine.hash(), "second", null).getOrThrow()
        }
        mine.shares(10.3, 10.3)
        peer("Dave").shares(10.2, 10.2, expired = true)
        peer("Alice").shares(10.0, 10.0)
        peer("Bob").shares(10.5, 10.5)
        // All four are stored, the expired and own ones too, so leaving them out happens only when
        // the map displays them.
        awaitStoredLocations(4)

        // Replaces the activity's UI with MapScreen alone. This test does not use navigation.
        rule.activity.setContent { MapScreen(onNavigateToOfflineMaps = {}) }
        awaitText("Alice")
        awaitText("Bob")
        rule.onNodeWithText("Carol").assertDoesNotExist()
        rule.onNodeWithText("Dave").assertDoesNotExist()
    }

    @Test
    fun markerNamesPreferTheContactNameThenTheAnnouncedNameThenTheHash() {
        val saved = peer("Announced name")
        // A manual contact with its own nickname, which must win over the announced name.
        runBlocking { app.contactRepository.addContact(saved.hash(), null, "Saved nickname", "MANUAL") }
        saved.shares(20.0, 20.0)
        val unnamed = peer(null)
        unnamed.shares(20.1, 20.1)

        rule.activity.setContent { MapScreen(onNavigateToOfflineMaps = {}) }
        awaitText("Saved nickname")
        // With no contact and no announce, the label is "Peer" followed by the first 8 hex
        // characters in upper case. For example, a hash "a1b2c3d4..." gives "Peer A1B2C3D4".
        awaitText("Peer ${unnamed.hash().take(8).uppercase()}")
        rule.onNodeWithText("Announced name").assertDoesNotExist()
    }

    @Test
    fun locateOnMapFromTheChatsMenuCentresTheMapOnThePeer() {
        val peer = peer("Erin")
        peer.shares(52.52, 13.40)
        awaitStoredLocations(1)
        // The message creates the conversation row in Chats that the long press opens.
        runBlocking { peer.sendLxmfMessage(app.rnsLxmf.getLxmfDestination().getOrThrow().hash, "Where am I?").getOrThrow() }

        // The conversation and the marker show the peer under its announced name.
        awaitText("Erin")
        // A long press on the conversation row brings up the Chats menu.
        rule.onNodeWithText("Erin").performTouchInput { longClick() }
        awaitText("Locate on map")
        rule.onNodeWithText("Locate on map").performClick()
        // Waits until the message text is gone, which means the screen has left the conversation
        // for the map.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Where am I?").fetchSemanticsNodes().isEmpty() }
        awaitText("Erin")
        val map = rule.onNodeWithContentDescription("Map").getUnclippedBoundsInRoot()
        val marker = rule.onNodeWithText("Erin").getUnclippedBoundsInRoot()
        // The marker's label is centred across the map, just below its dot at the map's centre.
        assertTrue(abs((marker.left + marker.right).value - (map.left + map.right).value) < 4f)
        // The label's top must lie within 20 dp of the map's vertical midpoint.
        assertTrue(abs(marker.top.value - (map.top + map.bottom).value / 2) < 20f)
    }

    @Test
    fun locatingAPeerFromItsConversationFollowsItUntilItsLocationExpires() {
        val peer = peer("Ivan")
        // Valid for only 20 s, so the location expires while the map is open.
        peer.shares(40.0, -3.7, validFor = 20_000)
        awaitStoredLocations(1)
        runBlocking { peer.sendLxmfMessage(app.rnsLxmf.getLxmfDestination().getOrThrow().hash, "Find me").getOrThrow() }
        // The conversation is listed under the peer's announced name.
        awaitText("Ivan")
        rule.onNodeWithText("Ivan").performClick()
        awaitText("Find me")
        // The locate action on the conversation screen, found by its content description.
        rule.onNodeWithContentDescription("Locate on map").performClick()
        awaitText("Following Ivan")
        val map = rule.onNodeWithContentDescription("Map").getUnclippedBoundsInRoot()
        assertTrue(abs(rule.onNodeWithText("Ivan").getUnclippedBoundsInRoot().top.value - (map.top + map.bottom).value / 2) < 20f)
        // The location expires while the map is open: its marker goes and the map waits for a new one.
        rule.waitUntil(60_000) {
            // Runs the main looper's pending tasks on every poll, which Compose's wait alone does
            // not do.
            shadowOf(Looper.getMainLooper()).idle()
            rule.onAllNodesWithText("Waiting for this peer's location").fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText("Ivan").assertDoesNotExist()
    }

    @Test
    fun locateOnMapFromAContactWithAKnownLocationOpensTheMapOnIt() {
        val peer = peer("Frank")
        peer.shares(48.85, 2.35)
        awaitStoredLocations(1)
        runBlocking { app.contactRepository.addContact(peer.hash(), null, "Frank", "MANUAL") }
        rule.onNodeWithText(NavTab.CONTACTS.label).performClick()
        awaitText("Frank")
        // The overflow button that has Frank's row among its ancestors, since each contact row has
        // one.
        rule.onNode(hasContentDescription("Больше вариантов") and hasAnyAncestor(hasText("Frank"))).performClick()
        awaitText("Locate on map")
        rule.onNodeWithText("Locate on map").performClick()
        rule.waitForIdle()
        // The map opens on the route that takes a peer hash argument. The next line checks that
        // the argument is Frank's hash.
        assertEquals("map_locate/{peerHash}", rule.activity.navController.currentDestination?.route)
        assertEquals(peer.hash(), rule.activity.navController.currentBackStackEntry?.arguments?.getString("peerHash"))
    }

    @Test
    fun sharingMyLocationIsRefusedWhileSharingIsOffAndReachesThePeerWhenOn() {
        val peer = peer("Grace")
        peer.shares(30.0, 30.0)
        rule.activity.setContent { MapScreen(onNavigateToOfflineMaps = {}) }
        awaitText("Grace")
        rule.onNodeWithText("Grace").performClick()
        // Tapping a marker shows this share button for that peer.
        rule.onNodeWithContentDescription("Share my location for an hour").performClick()
        awaitText("Location sharing is off. Enable it in Settings → Location Sharing.")

        runBlocking { app.settingsRepository.saveLocationSharingEnabled(true) }
        // Grants the location permission and sets the device's last fix to 1.5, 2.5.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.5; longitude = 2.5 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        rule.onNodeWithContentDescription("Share my location for an hour").performClick()
        var received: LocationTelemetry? = null
        // Each poll lets Compose go idle, then waits at most 10 ms for the peer's next location. A
        // timeout gives null, and the poll runs again.
        rule.waitUntil(15_000) {
            rule.waitForIdle()
            received = runBlocking { withTimeoutOrNull(10) { peer.receivedLocations.first() } }
            received != null
        }
        assertEquals(1.5, received!!.latitude, 0.0)
        // The location must name the app's own node as its source.
        assertEquals(runBlocking { hex(app.rnsLxmf.getLxmfDestination().getOrThrow().hash) }, hex(received!!.sourceHash))
    }
}
