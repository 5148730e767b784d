/*
 * Exercises the identity manager UI in two tests. The first creates, switches to, renames,
 * exports, deletes and re-imports identities; the second imports an identity file through the
 * system picker. Each test starts the requested service, waits for an active identity and reaches
 * the manager through Settings. Switching identity makes the app request a service start.
 * Robolectric only records that request, so the test waits for it and then starts the service
 * itself.
 */
package network.columba.app.ui.screens

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.Screen
import network.columba.app.awaitValue
import network.columba.app.navigation.NavTab
import network.columba.app.startRequestedService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IdentityManagerScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    /**
     * Uses assertExists, so a node counts even when it is off screen, unlike the assertIsDisplayed
     * checks in other screen tests.
     */
    private fun shows(text: String) = runCatching { rule.onNodeWithText(text).assertExists() }.isSuccess

    /**
     * Returns the running LXMF destination hash as lowercase hex, two digits per byte (bytes 0x0a,
     * 0xff give "0aff"), or null while no destination is available.
     */
    private fun destination() = runBlocking { app.rnsLxmf.getLxmfDestination().getOrNull()?.hash?.joinToString("") { "%02x".format(it) } }

    /**
     * Opens the actions menu of the first or last profile card and taps item; the test expects the
     * original identity to be listed first and the newly created one last.
     */
    private fun menu(first: Boolean, item: String) {
        val menus = rule.onAllNodesWithContentDescription("Действия с профилем")
        (if (first) menus.onFirst() else menus.onLast()).performClick()
        rule.onNodeWithText(item).performClick()
    }

    /** Settings, then Network Status, then its way to the identities. */
    private fun openIdentityManager() {
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText(Screen.Identity.title).performClick()
        rule.onNodeWithText("Identities").performScrollTo().performClick()
    }

    @Test
    fun createSwitchRenameExportDeleteAndImportIdentities() {
        startRequestedService(app)
        val first = awaitValue { app.identityRepository.getActiveIdentitySync() }
        openIdentityManager()
        rule.waitUntil(15_000) { shows(first.displayName) }

        rule.onNodeWithContentDescription("Создать профиль").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Work")
        rule.onNodeWithText("СОЗДАТЬ").performClick()
        rule.waitUntil(15_000) { shows("Work") }

        menu(first = false, "Переключаться на")
        rule.onNodeWithText("ПЕРЕКЛЮЧИТЬ").performClick()
        // Switching only asks for a service restart; the test waits for Robolectric to record that
        // request, then runs the start itself.
        awaitValue { shadowOf(app).peekNextStartedService() }
        startRequestedService(app)
        val work = awaitValue { runBlocking { app.identityRepository.getActiveIdentitySync() }?.takeIf { it.displayName == "Work" } }
        // The new active destination must differ from the first identity's and equal the hash
        // stored for "Work".
        assertEquals(work.destinationHash, awaitValue { destination()?.takeIf { it != first.destinationHash } })

        menu(first = false, "Переименование")
        rule.onNode(hasSetTextAction()).performTextReplacement("Work phone")
        rule.onNodeWithText("Сохранить").performClick()
        rule.waitUntil(15_000) { shows("Work phone") }

        // The first identity is no longer active after the switch; its key is exported as text and
        // kept from the clipboard so it can be re-imported after deletion.
        menu(first = true, "Копировать ключ как текст")
        rule.waitUntil(15_000) { shows("Копировать") }
        rule.onNodeWithText("Копировать").performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val exported = clipboard.primaryClip!!.getItemAt(0).text.toString()
        rule.onNodeWithText("Готово").performClick()

        // Deletes the first identity, which is expected to disappear from the list by display
        // name.
        menu(first = true, "Удалить")
        rule.onNodeWithText("УДАЛИТЬ").performClick()
        rule.waitUntil(15_000) { !shows(first.displayName) }

        rule.onNodeWithContentDescription("Вставить ключ").performClick()
        // Text that is not Base32 must be refused with an error message, leaving the list
        // unchanged.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("not base32!")
        rule.onNodeWithText("ИМПОРТИРОВАТЬ").performClick()
        rule.waitUntil(15_000) { shows("Неверный ключ Base32") }

        rule.onNodeWithContentDescription("Вставить ключ").performClick()
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput(exported)
        // The last text field holds the display name given to the imported identity.
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput("Restored")
        rule.onNodeWithText("ИМПОРТИРОВАТЬ").performClick()
        // Re-importing the exported key must bring back the same identity hash, now under the name
        // "Restored".
        rule.waitUntil(15_000) { shows("Restored") && shows(first.identityHash) }
    }

    @Test
    fun identityFileIsImportedUnderItsName() {
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        // Fresh raw key bytes are written to a file that the mocked picker will return.
        val key = runBlocking { app.rnsCore.newIdentityKey() }
        val file = java.io.File(app.cacheDir, "backup.identity").apply { writeBytes(key) }
        // The first element of the pair from identityHashesOf is the identity hash the imported
        // card is expected to show.
        val identityHash = runBlocking { app.rnsCore.identityHashesOf(key).getOrThrow().first }
        openIdentityManager()
        rule.onNodeWithContentDescription("Импорт профиля").performClick()
        val activity = shadowOf(rule.activity)
        // Answers the picker's intent with the file's URI, as the system file picker would.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        rule.onNode(hasSetTextAction()).performTextInput("Backup")
        rule.onNodeWithText("ИМПОРТИРОВАТЬ").performClick()
        rule.waitUntil(15_000) { shows("Backup") && shows(identityHash) }
    }
}
