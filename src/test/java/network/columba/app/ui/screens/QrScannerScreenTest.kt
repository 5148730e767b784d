/*
 * Tests the QR scanner opened from Contacts, with Robolectric's shadow camera fed a synthetic
 * frame. showToCamera finds the scanner's preview view in the window and encodes the text as a QR
 * code with ZXing. It draws the code into an NV21 buffer, which the preview callback receives. One
 * test scans a peer's identity link twice, expecting the contact to be added and then reported as
 * already present. The other denies the camera permission and expects the grant prompt.
 */
package network.columba.app.ui.screens

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitCondition
import network.columba.app.awaitValue
import network.columba.app.navigation.NavTab
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class QrScannerScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    /**
     * Searches the unmerged tree, so texts inside nodes whose semantics are merged into a parent
     * are matched too.
     */
    private fun awaitText(text: String) = rule.awaitCondition { rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    private fun openScannerFromContacts() {
        rule.onNodeWithText(NavTab.CONTACTS.label).performClick()
        rule.onNodeWithContentDescription("Добавить контакт").performClick()
        rule.onNodeWithText("Сканирование QR кода").performClick()
        rule.waitForIdle()
    }

    /**
     * Depth-first search of the view tree that returns the first QrCameraPreview, or null when
     * none is attached.
     */
    private fun View.findPreview(): QrCameraPreview? =
        this as? QrCameraPreview ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findPreview() } }

    /** Hands the camera a preview frame (NV21) that shows a QR code of [text]. */
    private fun showToCamera(text: String) {
        val camera = awaitValue { rule.activity.window.decorView.findPreview()?.camera }
        @Suppress("DEPRECATION")
        val size = camera.parameters.previewSize
        // A square with sides equal to the preview height, drawn from the frame's top-left corner.
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height)
        // NV21 holds width × height luma bytes, then half as many chroma bytes; e.g. 640×480 gives
        // 460800. Luma -1 (0xFF) is white and chroma -128 (0x80) is neutral, so the frame starts
        // all white.
        val frame = ByteArray(size.width * size.height * 3 / 2) { i -> if (i < size.width * size.height) -1 else -128 }
        // Each set module turns its luma byte at row y, column x black.
        for (y in 0 until code.height) for (x in 0 until code.width) if (code[x, y]) frame[y * size.width + x] = 0
        // The callback is invoked on the UI thread, as the preview would receive it.
        rule.runOnUiThread { shadowOf(camera).invokePreviewCallback(frame) }
    }

    @Test
    fun scannedIdentityLinkAddsTheContactAndARescanShowsItExists() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        val peer = ChaquopyRnsBackend(app, CallCoordinator())
        val link =
            runBlocking {
                peer.initialize(null).getOrThrow()
                val destination = peer.getLxmfDestination().getOrThrow().hash
                "lxma://${destination.toHex()}:${peer.recallIdentity(destination)!!.toHex()}"
            }
        val hash = link.substring(7, 39)

        openScannerFromContacts()
        showToCamera(link)
        awaitText(hash)
        assertNotNull(runBlocking { app.contactRepository.getContact(hash) })

        openScannerFromContacts()
        showToCamera(link)
        // A second scan of the same link must not add the contact again; the dialog names the
        // existing contact instead.
        awaitText("Контакты уже добавлены")
        rule.onNodeWithText("$hash is already in your contacts.", useUnmergedTree = true).assertExists()
    }

    @Test
    fun withoutCameraPermissionTheGrantActionShows() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        openScannerFromContacts()
        awaitText("Разрешение на грант")
        rule.onNodeWithText("Scanning a QR code needs the camera.").assertExists()
    }

    private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }
}
