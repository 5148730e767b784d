/*
 * Starts MainActivity, runs the service it requested, then acts on system properties. It can have
 * peers announce themselves and send their location, move to a tab or route, and have a peer call
 * the app. It then draws the window into a PNG. Each step waits for the one before it.
 */
package network.columba.app

import android.content.Intent
import android.graphics.Bitmap
import kotlinx.coroutines.runBlocking
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.rns.host.PythonNetworkTransport
import tech.torlando.lxst.core.CallCoordinator
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import java.io.File
import androidx.compose.ui.test.onAllNodesWithText
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.navigation.NavTab
import network.columba.app.navigation.navigateToTab
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app under Robolectric and writes a screenshot of the screen it reaches (README, "Starting
 * the app"). Not one of the tests: run it with `-Dtest=AppLauncher`, and optionally
 * `-Dcolumba.tab=<NavTab>` and `-Dcolumba.route=<route>`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppLauncher {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun launch() {
        // Must run first: it takes the service start the app left pending and asserts that it is
        // ReticulumService.
        startRequestedService(ApplicationProvider.getApplicationContext())
        val navController = rule.activity.navController
        // "Name:lat:lon;…": stand-in peers that announce their name and share their location.
        val peers = System.getProperty("columba.sharingPeers")?.split(';').orEmpty()
        // Waits only when peers are given, for up to 15 seconds until the app's network is READY;
        // a timeout throws and ends the run.
        if (peers.isNotEmpty()) rule.waitUntil(15_000) { (rule.activity.application as ColumbaApplication).rnsCore.networkStatus.value == NetworkStatus.READY }
        peers.forEach { spec ->
            val (name, lat, lon) = spec.split(':')
            runBlocking {
                // Each peer is its own backend; getOrThrow turns any failed step into an
                // exception.
                val peer = ChaquopyRnsBackend(rule.activity, CallCoordinator()).also { it.initialize(null).getOrThrow() }
                peer.announce(name).getOrThrow()
                val app = (rule.activity.application as ColumbaApplication).rnsLxmf.getLxmfDestination().getOrThrow().hash
                // The time argument is now plus 3,600,000 ms, one hour ahead.
                peer.sendLocationTelemetry(app, lat.toDouble(), lon.toDouble(), 10f, System.currentTimeMillis() + 3_600_000, null).getOrThrow()
            }
        }
        // The tab is upper-cased before valueOf, so its case doesn't matter; an unknown name
        // throws.
        System.getProperty("columba.tab")?.let { tab -> rule.runOnUiThread { navController.navigateToTab(NavTab.valueOf(tab.uppercase())) } }
        // Runs after the tab switch, so the route opens on top of that tab.
        System.getProperty("columba.route")?.let { route -> rule.runOnUiThread { navController.navigate(route) } }
        rule.waitForIdle()
        // -Dcolumba.incomingCall=<name>: a stand-in peer announced as <name> calls the app (calls
        // from anyone allowed).
        System.getProperty("columba.incomingCall")?.let { name ->
            val app = ApplicationProvider.getApplicationContext<ColumbaApplication>()
            // Polls while the main looper runs until an active identity exists; its hash is the
            // destination the peer links to.
            val local = awaitValue { app.identityRepository.getActiveIdentitySync() }.identityHash
            val peer = ChaquopyRnsBackend(app, CallCoordinator())
            runBlocking {
                // Must come before the link opens, so that a caller who is not a contact is
                // accepted.
                app.settingsRepository.saveAllowCallsFromContactsOnly(false)
                peer.initialize(null).getOrThrow()
                peer.announce(name).getOrThrow()
            }
            Thread.sleep(500)
            PythonNetworkTransport(peer).openLink(local).getOrThrow()
            // Robolectric records a started activity instead of launching it, so the intent is
            // picked up here and passed to the running activity.
            rule.awaitCondition { shadowOf(app).peekNextStartedActivity() != null }
            val intent = shadowOf(app).nextStartedActivity
            // Reflection is needed because onNewIntent is protected in Activity.
            rule.runOnUiThread { ReflectionHelpers.callInstanceMethod<Unit>(rule.activity, "onNewIntent", ClassParameter.from(Intent::class.java, intent)) }
            rule.waitForIdle()
        }
        // The first sharing peer's or the caller's name shows a moment after its screen.
        (peers.firstOrNull()?.substringBefore(':') ?: System.getProperty("columba.incomingCall"))?.let { name ->
            runCatching { rule.waitUntil(15_000) { rule.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() } }
        }

        // The decor view is drawn at its laid-out size; w411dp-h891dp at xhdpi is about 822×1782
        // px.
        val root = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Uses screenshot.dir if it is set and target/screenshots otherwise; the file is always
        // app.png, so each run overwrites it.
        val file = File(System.getProperty("screenshot.dir") ?: "target/screenshots", "app.png")
        file.parentFile.mkdirs()
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
