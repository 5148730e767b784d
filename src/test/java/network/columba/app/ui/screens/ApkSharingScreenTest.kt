/*
 * Drives the real MainActivity under Robolectric to the APK sharing screen and checks the three
 * ways it hands out the installed APK: the share sheet, a local-only Wi-Fi hotspot and a local
 * HTTP download server. Each test first walks from Settings to the screen through openApkSharing,
 * then polls up to 15 seconds for the option it needs. The share test reads the chooser intent
 * Robolectric recorded. The hotspot test plays the Wi-Fi service's part by invoking the callback
 * the app registered. The server test downloads the APK over loopback, then leaves the screen and
 * waits for the port to close.
 */
package network.columba.app.ui.screens

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.net.wifi.SoftApConfiguration
import android.net.wifi.WifiManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.navigation.NavTab
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApkSharingScreenTest {
    /**
     * Launches MainActivity before each test; the activity's shadow records every intent it
     * starts.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Gives the tests the installed APK's path (applicationInfo.sourceDir) and the cache directory
     * to compare against.
     */
    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    private fun openApkSharing() {
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText("Поделиться приложением").performScrollTo().performClick()
        rule.onNodeWithText("Share the app").performScrollTo().performClick()
    }

    @Test
    fun shareSheetReceivesTheInstalledApk() {
        openApkSharing()
        // runCatching turns a failed display assertion into false, so waitUntil keeps polling
        // instead of failing on the first look.
        rule.waitUntil(15_000) { runCatching { rule.onNodeWithText("Поделиться APK через...").assertIsDisplayed() }.isSuccess }
        rule.onNodeWithText("Поделиться APK через...").performClick()

        // nextStartedActivity pops the intent started by the click; the chooser wraps the actual
        // send intent in EXTRA_INTENT.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("application/vnd.android.package-archive", send.type)
        assertEquals("content://network.columba.app.fileprovider/apk_share/columba.apk", uri.toString())
        val shared = File(app.cacheDir, "apk_share/columba.apk")
        // Arrays compare by identity in assertEquals, so both sides become lists to compare byte
        // by byte; the cached copy must equal the installed APK exactly.
        assertEquals(File(app.applicationInfo.sourceDir).readBytes().toList(), shared.readBytes().toList())
    }

    @Test
    fun hotspotOptionAsksForThePermissionThenShowsTheStartedNetwork() {
        // Denied first so the first tap leads to the grant prompt rather than to a hotspot
        // request.
        shadowOf(app).denyPermissions(Manifest.permission.NEARBY_WIFI_DEVICES)
        openApkSharing()
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Запуск Hotspot").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Запуск Hotspot").performClick()
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Разрешение на грант").fetchSemanticsNodes().isNotEmpty() }

        // With the permission now granted, the same button goes on to request the hotspot.
        shadowOf(app).grantPermissions(Manifest.permission.NEARBY_WIFI_DEVICES)
        rule.onNodeWithText("Запуск Hotspot").performClick()
        // The system's Wi-Fi service answers the app's request with the hotspot it started.
        val wifi = app.getSystemService(WifiManager::class.java)!!
        // Waits until the app's request has left a callback in WifiManager's private
        // mLOHSCallbackProxy field, read by reflection since it isn't public.
        val request = awaitValue { WifiManager::class.java.getDeclaredField("mLOHSCallbackProxy").apply { isAccessible = true }.get(wifi) }
        val config = SoftApConfiguration.Builder().setSsid("AndroidShare_1234").setPassphrase("mesh-apk-42", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build()
        // Reports the started hotspot the way the service would; the screen must then show this
        // SSID and passphrase.
        request.javaClass.getMethod("onHotspotStarted", SoftApConfiguration::class.java).invoke(request, config)
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Wi-Fi network: AndroidShare_1234").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Password: mesh-apk-42").assertExists()
    }

    @Test
    fun downloadServerServesTheInstalledApkUntilTheScreenIsLeft() {
        openApkSharing()
        val urlPattern = Regex("Download on a nearby device: (http://[0-9.]+:(\\d+)/columba\\.apk)")
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("Download on a nearby device:", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The Text semantics property is a list of strings, joined into one for matching.
        val shown = rule.onNode(hasText("Download on a nearby device:", substring = true)).fetchSemanticsNode().config[SemanticsProperties.Text].joinToString()
        // matchEntire needs the whole label to fit the pattern; otherwise !! fails the test.
        val port = urlPattern.matchEntire(shown)!!.groupValues[2].toInt()

        // Loopback reaches the same server whatever address is shown; only the port is taken from
        // the label.
        val download = URL("http://127.0.0.1:$port/columba.apk").openConnection() as HttpURLConnection
        assertEquals(200, download.responseCode)
        assertEquals("application/vnd.android.package-archive", download.contentType)
        assertEquals(File(app.applicationInfo.sourceDir).readBytes().toList(), download.inputStream.use { it.readBytes() }.toList())

        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        // A refused connection shows the server stopped once the screen was left; runCatching
        // makes the failure the success condition.
        rule.waitUntil(15_000) { runCatching { Socket("127.0.0.1", port).close() }.isFailure }
    }
}
