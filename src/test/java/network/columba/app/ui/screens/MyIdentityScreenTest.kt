package network.columba.app.ui.screens

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitCondition
import network.columba.app.awaitValue
import network.columba.app.navigation.NavTab
import network.columba.app.repository.dataStore
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MyIdentityScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    private fun awaitText(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun savedNameIsAnnouncedAndQrCodeEncodesTheIdentityLink() {
        // The settings are reset and onboarding is marked done before the service or the screens
        // start.
        runBlocking {
            app.dataStore.edit { it.clear() }
            app.settingsRepository.markOnboardingCompleted()
        }
        // The peer is started before the app's service so that it hears the app's announces.
        val peer = ChaquopyRnsBackend(app, CallCoordinator())
        runBlocking { peer.initialize(null).getOrThrow() }
        val heard = CopyOnWriteArrayList<String>()
        // Records each announce's app data as text, or an empty string when there is none. The
        // collector runs on another thread, so the list is a CopyOnWriteArrayList.
        CoroutineScope(Dispatchers.Default).launch { peer.announces.collect { heard += it.appData?.decodeToString().orEmpty() } }
        startRequestedService(app)
        // Waits for the network to be ready, so that the announce sent later goes out.
        awaitValue { app.rnsCore.networkStatus.value.takeIf { it == NetworkStatus.READY } }
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText("Профиль").performClick()

        // The profile screen's only editable text field holds the display name.
        rule.onNode(hasSetTextAction()).performTextReplacement("Alice Tester")
        rule.onNodeWithText("Сохранить").performClick()
        awaitText("Имя дисплея успешно сохранено")
        rule.onNodeWithContentDescription("Назад").performClick()
        rule.onNodeWithText("Авто-анонс").performClick()
        rule.onNodeWithText("Объявить сейчас").performScrollTo().performClick()
        // Waits for the first announce and then requires exactly one, carrying the saved name.
        awaitValue { heard.firstOrNull() }
        assertEquals(listOf("Alice Tester"), heard)

        rule.onNodeWithText("Профиль").performScrollTo().performClick()
        // The saved banner goes a few seconds after the save; its exit moves the code below it.
        rule.awaitCondition { rule.onAllNodesWithText("Имя дисплея успешно сохранено").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Копия идентификационной ссылки").performScrollTo().performClick()
        // The copy button put the link on the system clipboard; its first item holds the text.
        val link = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        val destination = runBlocking { app.rnsLxmf.getLxmfDestination().getOrThrow().hash }
        // The `!!` fails the test unless the peer knows the app's public key from the announce it
        // heard.
        val publicKey = runBlocking { peer.recallIdentity(destination)!! }
        assertEquals("lxma://${destination.toHex()}:${publicKey.toHex()}", link)
        rule.onNodeWithText("Посмотреть QR").performClick()
        // The code as the screen draws it, read once the screen is idle.
        rule.onNodeWithContentDescription("QR code of your identity link").performScrollTo()
        rule.waitForIdle()
        // The decor view is drawn into an ARGB bitmap of its full size.
        val root = rule.activity.window.decorView
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // The whole screen is read, so the code is found wherever the last layout put it.
        val pixels = IntArray(screen.width * screen.height).also { screen.getPixels(it, 0, screen.width, 0, 0, screen.width, screen.height) }
        // HybridBinarizer turns the luminance of the pixels into the black-and-white matrix that
        // the reader scans.
        val source = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(screen.width, screen.height, pixels)))
        // Read as the app's scanner reads: QRCodeReader misses some identities' codes, whose data holds a finder-like shape.
        assertEquals(link, QRCodeMultiReader().decodeMultiple(source, mapOf(DecodeHintType.TRY_HARDER to true)).first().text)
    }

    /**
     * Two lowercase hex digits per byte: 0x0A gives "0a".
     */
    private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }
}
