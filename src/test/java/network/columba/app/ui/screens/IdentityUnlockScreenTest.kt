/*
 * Makes the stored identity key undecryptable by nulling softwareKey on the encryptor held by
 * identityKeyProvider, then recreates the activity so the unlock screen appears. One test confirms
 * "Начинайте свежо" and checks that a new identity replaces the old one. The other first picks a
 * file with no identity and expects it to be refused. It then picks a file holding the locked
 * identity's key and checks that the same identity is active and decryptable again. Both tests
 * perform the service start the app requests, since Robolectric only records it.
 */
package network.columba.app.ui.screens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.data.crypto.IdentityKeyEncryptor
import network.columba.app.startRequestedService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class IdentityUnlockScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    @Test
    fun undecryptableKeyShowsUnlockAndStartFreshAfterConfirmingMakesANewIdentity() {
        startRequestedService(app)
        val old = awaitValue { app.identityRepository.getActiveIdentitySync() }.identityHash
        // The device key is lost (as after moving to another device), so the stored key no longer decrypts.
        val encryptor: IdentityKeyEncryptor = ReflectionHelpers.getField(app.identityKeyProvider, "encryptor")
        // The field is changed on the same encryptor instance the app's key provider uses, so the
        // running app sees the loss without any other setup.
        ReflectionHelpers.setField(encryptor, "softwareKey", null)

        // The app starts again with the key that no longer decrypts.
        rule.activityRule.scenario.recreate()
        rule.waitUntil(15_000) { runCatching { rule.onNodeWithText("Попробуйте еще раз").assertExists() }.isSuccess }
        // The label appears both on the screen's button and on the confirmation dialog's button,
        // so onFirst opens the dialog and onLast confirms it.
        rule.onAllNodesWithText("Начинайте свежо").onFirst().performClick()
        rule.onNodeWithText("Начни с чистого?").assertExists()
        rule.onAllNodesWithText("Начинайте свежо").onLast().performClick()

        awaitValue { shadowOf(app).peekNextStartedService() }
        startRequestedService(app)
        val fresh = awaitValue { app.identityRepository.getActiveIdentitySync() }.identityHash
        // Starting fresh must create an identity with a different hash from the one that could not
        // be decrypted.
        assertNotEquals(old, fresh)
    }

    @Test
    fun theLockedIdentitysFileUnlocksTheAppWithItAndAFileOfNoIdentityIsRefused() {
        startRequestedService(app)
        val locked = awaitValue { app.identityRepository.getActiveIdentitySync() }.identityHash
        // The decrypted key is read before softwareKey is cleared; afterwards it can no longer be
        // decrypted.
        val key = runBlocking { app.identityKeyProvider.getDecryptedKey(locked)!! }
        val identityFile = File(app.cacheDir, "backup.identity").apply { writeBytes(key) }
        // A text file without identity data, used to check that the unlock screen refuses it with
        // "Not an identity file".
        val otherFile = File(app.cacheDir, "notes.txt").apply { writeText("no identity here") }
        val encryptor: IdentityKeyEncryptor = ReflectionHelpers.getField(app.identityKeyProvider, "encryptor")
        ReflectionHelpers.setField(encryptor, "softwareKey", null)
        // The app starts again with the key that no longer decrypts.
        rule.activityRule.scenario.recreate()

        rule.waitUntil(15_000) { runCatching { rule.onNodeWithText("Импорт идентификационного файла").assertExists() }.isSuccess }
        pick("Импорт идентификационного файла", otherFile)
        rule.waitUntil(15_000) { runCatching { rule.onNodeWithText("Not an identity file").assertExists() }.isSuccess }
        // After the refusal the screen offers another pick; the file with the real key is expected
        // to unlock the app.
        pick("Выберите другой файл", identityFile)

        awaitValue { shadowOf(app).peekNextStartedService() }
        startRequestedService(app)
        assertEquals(locked, runBlocking { app.identityRepository.getActiveIdentitySync() }?.identityHash)
        assertFalse(runBlocking { app.identityKeyProvider.isActiveKeyUndecryptable() })
        // Polls until the LXMF stack runs with the imported identity, comparing its hex hash to
        // the locked identity's hash.
        awaitValue { runBlocking { app.rnsLxmf.getLxmfIdentity().getOrNull() }?.hash?.joinToString("") { "%02x".format(it) }?.takeIf { it == locked } }
    }

    /** Taps [button] and hands its file picker [file], as the system's picker would. */
    private fun pick(button: String, file: File) {
        rule.onNodeWithText(button).performClick()
        val activity = shadowOf(rule.activity)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }
}
