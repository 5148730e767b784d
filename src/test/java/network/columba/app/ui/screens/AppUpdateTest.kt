/*
 * Exercises the app's self-update against an in-process com.sun.net.httpserver server on a
 * loopback port, which serves a release manifest at /latest.json and the APK it names. The server
 * rule runs before the activity rule and, before anything starts, points the app's settings at the
 * server and gives the installed package the update APK's signer, so the app's own first check
 * already finds the offer. The mutable manifest, set by serve or cleared, is shared between the
 * server thread and the tests and decides what each next check sees. One test follows the UI from
 * offer to installer intent; the other calls UpdateChecker directly and checks each refusal
 * through the log.
 */
package network.columba.app.ui.screens

import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitCondition
import network.columba.app.awaitValue
import network.columba.app.navigation.NavTab
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.service.AppUpdateResult
import network.columba.app.service.RadioCraftUpdates
import network.columba.app.service.UpdateChecker
import network.columba.app.startRequestedService
import org.junit.rules.ExternalResource
import androidx.lifecycle.ViewModelProvider
import network.columba.app.viewmodel.SettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The app's self-update against a local update server. The served APK (test resources) was made
 * with aapt from a manifest of this package at versionCode 16 and signed (APK signature scheme
 * v2) with a throwaway key, whose certificate (`signer.der`) the installed app carries here, as a
 * build signed with that key would. The framework's own parser and signature verifier check it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [ApkVerificationShadows.IncrementalManager::class, ApkVerificationShadows.MemoryMappedFileDataSource::class, ApkVerificationShadows.SigningInfo::class],
)
class AppUpdateTest {
    /** The update server runs before the app starts, so that the app's own first check reaches it. */
    @get:Rule(order = 0)
    val updateServer =
        object : ExternalResource() {
            // Runs startServer before the activity rule launches the app; after stops the server
            // with no delay.
            override fun before() = startServer()

            override fun after() = server.stop(0)
        }

    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication get() = ApplicationProvider.getApplicationContext()
    /**
     * The APK served and hashed in every manifest, loaded once per test instance.
     */
    private val apk = javaClass.getResourceAsStream("/update/RNode-Messenger-0.1.16-preview.apk")!!.readBytes()
    /**
     * Port 0 lets the system pick a free port, read back later from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * While empty, the handler answers 500 to every request, including the manifest.
     */
    private var manifest = ""

    /** Holds the APK's second half back until released, so the download's progress can be seen. */
    private var apkHeldBack = CountDownLatch(0)

    private fun startServer() {
        // One handler for every path; anything but the manifest and the APK gets no body.
        server.createContext("/") { exchange ->
            val body =
                when (exchange.requestURI.path) {
                    "/latest.json" -> manifest.toByteArray()
                    "/RNode-Messenger-0.1.16-preview.apk" -> apk
                    else -> null
                }
            // Length -1 tells HttpServer that no body follows; otherwise a fixed Content-Length of
            // the body is sent. An empty manifest forces 500 even for the APK path.
            exchange.sendResponseHeaders(if (body == null || manifest.isEmpty()) 500 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { out ->
                if (body === apk) {
                    // Flushing the first half lets the client count it as progress; e.g. a
                    // 10001-byte APK sends 5000 bytes here.
                    out.write(apk, 0, apk.size / 2)
                    out.flush()
                    // Blocks up to 15 seconds for release; with the default latch of count 0 it
                    // returns at once, so downloads aren't held unless a test arms it.
                    apkHeldBack.await(15, TimeUnit.SECONDS)
                    // Sends apk.size - apk.size / 2 bytes, so an odd size sends its extra byte
                    // here (5001 of 10001).
                    out.write(apk, apk.size / 2, apk.size - apk.size / 2)
                } else {
                    body?.let(out::write)
                }
            }
        }
        server.start()
        // The default manifest matches the served APK exactly: versionCode 16, its real size and
        // its SHA-256.
        serve()
        // Saved before the activity starts, so the app's first check already targets this server.
        runBlocking { app.settingsRepository.saveUpdateServerUrl("http://127.0.0.1:${server.address.port}") }
        // The installed app gets the certificate of the key that signed the update APK.
        signInstalledAppWith(javaClass.getResourceAsStream("/update/signer.der")!!.readBytes())
    }

    private fun signInstalledAppWith(certificate: ByteArray) {
        // Edits the package manager's own record in place, so later signer comparisons see this
        // certificate.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo(2, listOf(Signature(certificate)), null, null)
    }

    /**
     * Each parameter defaults to the served APK's true value; a test overrides one to break just
     * that field.
     */
    private fun serve(
        versionCode: Long = 16,
        size: Long = apk.size.toLong(),
        sha256: String = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) },
    ) {
        // Numbers go into the JSON unquoted, the hash as a lowercase hex string.
        manifest = """{"packageName":"network.columba.app","versionName":"0.1.16-preview","versionCode":$versionCode,"size":$size,"sha256":"$sha256"}"""
    }

    /**
     * Polls up to 15 seconds for a node with exactly this text.
     */
    private fun awaitText(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The exception with which the last download was refused, from the update code's log. */
    private fun refusedIn(method: String) =
        ShadowLog.getLogsForTag("RadioCraftUpdates").last().throwable.stackTrace.any { it.methodName == method }

    @Test
    fun theAppOffersTheNewVersionWithoutOpeningAboutAndItsVerifiedDownloadGoesToTheInstaller() {
        // The service must be running and the network READY before the app's own update check can
        // run.
        startRequestedService(app)
        awaitValue { app.rnsCore.networkStatus.value.takeIf { it == NetworkStatus.READY } }
        // The app checked on its own while resumed; About, which doesn't check, then shows the offer.
        awaitValue { ViewModelProvider(rule.activity)[SettingsViewModel::class.java].appUpdateResult.value as? AppUpdateResult.RadioCraftUpdate }
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText("About").performScrollTo().performClick()
        // The offer shows on About without pressing Check, coming from the result the app already
        // holds.
        awaitText("Version 0.1.16-preview is available")

        // Armed before the click so the server stalls after the first half of the APK.
        apkHeldBack = CountDownLatch(1)
        rule.onNodeWithText("Download and install").performScrollTo().performClick()
        // Integer arithmetic: for a 10001-byte APK, 5000 * 100 / 10001 = 49, so the text is
        // "Downloading: 49%".
        awaitText("Downloading: ${apk.size / 2 * 100 / apk.size}%")
        // Releases the server thread to send the rest.
        apkHeldBack.countDown()
        awaitText("Version 0.1.16-preview is ready to install")
        // The verified download is the only file in app_updates, under a fixed name.
        assertEquals(listOf("RNode-Messenger.apk"), File(app.cacheDir, "app_updates").list()!!.toList())

        // Installs from the app aren't allowed yet: their settings come first, then the installer.
        val activity = shadowOf(rule.activity)
        // Polls until the app has started an activity for a result, the install-sources settings.
        rule.awaitCondition { activity.peekNextStartedActivityForResult() != null }
        val settings = activity.nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
        // Installs are allowed before the result is delivered, as if the user had switched them on
        // there.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        rule.runOnUiThread { activity.receiveResult(settings.intent, android.app.Activity.RESULT_OK, null) }
        var installer: Intent? = null
        rule.awaitCondition {
            // generateSequence drains started intents until none remain; firstOrNull stops at the
            // first VIEW intent and drops any before it.
            installer = generateSequence { activity.nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            installer != null
        }
        assertEquals("application/vnd.android.package-archive", installer!!.type)
        // The installer receives a FileProvider content URI for the cached APK, not a file path.
        assertEquals("content://network.columba.app.fileprovider/app_updates/RNode-Messenger.apk", installer!!.data.toString())

        // A lower versionCode makes the next check report up to date, naming the installed
        // version.
        serve(versionCode = 15)
        rule.onNodeWithText("Check for updates").performScrollTo().performClick()
        awaitText("Up to date (0.1.15-preview)")
        // With the advertised digest replaced, the next check ends in the download-or-verify
        // failure message.
        serve(sha256 = "0".repeat(64))
        rule.onNodeWithText("Check for updates").performScrollTo().performClick()
        awaitText("Не удалось скачать или проверить APK. Проверьте соединение и попробуйте ещё раз.")
        // An empty manifest makes the server answer 500, so the check itself fails.
        manifest = ""
        rule.onNodeWithText("Check for updates").performScrollTo().performClick()
        awaitText("Не удалось проверить обновление на RadioCraft.")
    }

    @Test
    fun checksRefuseALowerVersionAnOversizedOrShortApkABadHashAndAnotherSigner() {
        // Runs the checker without any UI; each check and download reads the manifest as serve
        // last set it.
        val checker = UpdateChecker(RadioCraftUpdates(app))
        // A release lower than the installed one is not offered.
        serve(versionCode = 14)
        // Up to date names the installed version, whatever it is called.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.1.15-dev"
        assertEquals(AppUpdateResult.UpToDate("0.1.15-dev"), runBlocking { checker.check(true) })
        // 513 * 1024 * 1024 = 537,919,488 bytes declared; the check alone returns Error, with no
        // download.
        serve(size = 513L * 1024 * 1024)
        assertTrue(runBlocking { checker.check(true) } is AppUpdateResult.Error)

        // Declared one byte shorter than served: the check still offers it, and the download must
        // fail.
        serve(size = apk.size - 1L)
        val update = runBlocking { checker.check(true) } as AppUpdateResult.RadioCraftUpdate
        val progress = mutableListOf<Long>()
        assertTrue(runBlocking { checker.download(update) { progress += it } } is AppUpdateResult.Error)
        // No reported progress exceeds the declared size, and the refusal was thrown from
        // downloadTo.
        assertTrue(refusedIn("downloadTo") && progress.all { it <= update.size })

        // The replaced digest passes the check but fails the download, again inside downloadTo.
        serve(sha256 = "0".repeat(64))
        val badHash = runBlocking { checker.check(true) } as AppUpdateResult.RadioCraftUpdate
        assertTrue(runBlocking { checker.download(badHash) {} } is AppUpdateResult.Error)
        assertTrue(refusedIn("downloadTo"))

        // An APK whose signer isn't the installed app's is refused.
        signInstalledAppWith(byteArrayOf(1, 2, 3))
        // Restores the correct manifest, so only the signer differs.
        serve()
        val otherSigner = runBlocking { checker.check(true) } as AppUpdateResult.RadioCraftUpdate
        assertTrue(runBlocking { checker.download(otherSigner) {} } is AppUpdateResult.Error)
        // This refusal comes from verifyPackage, after the download itself succeeded.
        assertTrue(refusedIn("verifyPackage"))
        // Refused downloads leave nothing in app_updates.
        assertEquals(emptyList<String>(), File(app.cacheDir, "app_updates").list()!!.toList())
    }
}
