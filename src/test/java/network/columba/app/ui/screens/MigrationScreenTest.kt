/*
 * Drives the data-migration screen of the running app under Robolectric. The first test seeds an
 * identity, a received message, a contact, an interface and a setting, then exports them through
 * the UI to a password-protected file. It then empties the databases and settings, checks that bad
 * input fails, and imports the file back. The second test exports while another identity is active
 * and checks that importing restarts the network stack on that identity. File picking is
 * simulated: the temp file's streams are registered under a content URI, and the activity's picker
 * request is answered with that URI. Settings are cleared after every test.
 */
package network.columba.app.ui.screens

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.data.database.entity.InterfaceEntity
import network.columba.app.navigation.NavTab
import network.columba.app.repository.SettingsRepository
import network.columba.app.repository.dataStore
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import network.columba.app.viewmodel.MigrationState
import network.columba.app.viewmodel.MigrationViewModel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class MigrationScreenTest {
    /**
     * Launches MainActivity for each test; pickFile uses the activity's shadow to see and answer
     * picker requests.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    @After
    fun clearSettings() {
        // Cleared here so that onboarding and other flags set by a test do not carry into the next
        // one.
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    /**
     * Polls for up to 15 seconds until at least one node with exactly this text exists, and fails
     * the test on timeout.
     */
    private fun awaitText(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Clicks [button] and answers the file picker it opens with a document that [file] holds. */
    private fun pickFile(button: String, file: File) {
        // Built from the temp file's name, so each file gets its own URI, and the direct import
        // call later in the test can rebuild the same one.
        val uri = Uri.parse("content://documents/${file.name}")
        // Both suppliers are registered because an export writes through the output stream and an
        // import reads through the input stream of the same URI.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        shadowOf(app.contentResolver).registerOutputStreamSupplier(uri) { file.outputStream() }
        // The click comes first: it starts the picker for a result, which the shadow activity
        // records so that it can be answered below.
        rule.onNodeWithText(button).performClick()
        rule.waitForIdle()
        // nextStartedActivityForResult takes the recorded request, and receiveResult hands
        // RESULT_OK with the URI back as if the user had chosen the document.
        val shadow = shadowOf(rule.activity)
        val request = shadow.nextStartedActivityForResult
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The second idle lets the screen act on the returned URI before the caller waits for its
        // outcome.
        rule.waitForIdle()
    }

    /** What the user's "clear data" leaves: both databases and the settings empty. */
    private fun wipeAppData() {
        // A database that does not exist yet is skipped. In the others, every user table is
        // emptied, but SQLite's own tables, android_metadata and room_master_table are kept, so
        // the app still opens the files with their schema.
        listOf("columba_database", "interface_database").forEach { name ->
            val path = app.getDatabasePath(name).takeIf { it.exists() } ?: return@forEach
            // The table names are read into a list, which closes the cursor, before any table is
            // deleted with no where clause.
            SQLiteDatabase.openDatabase(path.path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
                db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name NOT IN ('android_metadata', 'room_master_table')", null)
                    .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
                    .forEach { db.delete(it, null, null) }
            }
        }
        // Settings are cleared as well, so this matches a full clear of app data, not just of the
        // databases.
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    /** Starts the service on a store from other tests, less their settings: onboarding stays done. */
    private fun startOnboarded() {
        // Writing the settings before starting the service means the app starts onboarded. Unknown
        // senders are not blocked, so the message from the peer, who is not yet a contact, is
        // kept.
        runBlocking {
            app.dataStore.edit {
                it.clear()
                it[SettingsRepository.PreferencesKeys.HAS_COMPLETED_ONBOARDING] = true
                it[SettingsRepository.PreferencesKeys.BLOCK_UNKNOWN_SENDERS] = false
            }
        }
        startRequestedService(app)
    }

    @Test
    fun exportWithPasswordWipeAndImportBringTheDataBackAndBadInputShowsTheError() {
        startOnboarded()
        // The identity and its decrypted key are captured now and compared with what the import
        // restores.
        val identity = awaitValue { app.identityRepository.getActiveIdentitySync() }
        val key = runBlocking { app.identityKeyProvider.getDecryptedKey(identity.identityHash) }
        // A second backend in the same process acts as the peer. It sends one message to the app's
        // LXMF destination and returns its own destination hash as lowercase hex, two digits per
        // byte, which is the key used for the contact.
        val peerHash =
            runBlocking {
                val peer = ChaquopyRnsBackend(app, CallCoordinator())
                peer.initialize(null).getOrThrow()
                peer.sendLxmfMessage(app.rnsLxmf.getLxmfDestination().getOrThrow().hash, "Hello before the move").getOrThrow()
                peer.getLxmfDestination().getOrThrow().hash.joinToString("") { "%02x".format(it) }
            }
        // Waits until the message has become a conversation, so that the export contains it.
        awaitValue { runBlocking { app.conversationRepository.getConversations().first() }.takeIf { it.isNotEmpty() } }
        // One extra row each in contacts, interfaces and settings; each is checked after the
        // import.
        runBlocking {
            app.contactRepository.addContactFromConversation(peerHash, null)
            app.interfaceRepository.insertInterface(InterfaceEntity(name = "Spare", type = "TCPClient", enabled = true))
            app.settingsRepository.saveAutoAnnounceIntervalHours(7)
        }

        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        // performScrollTo brings each settings entry into view before it is clicked.
        rule.onNodeWithText("Миграция данных").performScrollTo().performClick()
        rule.onNodeWithText("Экспорт/импорт данных").performScrollTo().performClick()
        // The same password field is used for both the export and, once its text is replaced, the
        // import.
        rule.onNodeWithText("Password (optional)").performTextInput("secret")
        val file = File.createTempFile("export", ".zip")
        pickFile("Export to a file", file)
        awaitText("Export complete")

        // The wipe happens only after "Export complete" is shown, so the file already holds the
        // data.
        wipeAppData()
        // A wrong password on the real export and a file that is not a migration file both lead to
        // the same read-failure message.
        rule.onNodeWithText("Password (optional)").performTextReplacement("wrong")
        pickFile("Import from a file", file)
        awaitText("Failed to read migration file")
        val broken = File.createTempFile("broken", ".zip").apply { writeText("not a migration file") }
        pickFile("Import from a file", broken)
        awaitText("Failed to read migration file")

        // The import through the app's view model, its progress recorded.
        val viewModel = ViewModelProvider(rule.activity)[MigrationViewModel::class.java]
        // Collects the progress of every Importing state that the view model emits.
        val progress = mutableListOf<Float>()
        // Dispatchers.Unconfined starts the collector at once in the calling thread, so it is
        // subscribed before the import begins.
        val recorder = CoroutineScope(Dispatchers.Unconfined)
        recorder.launch { viewModel.state.collect { (it as? MigrationState.Importing)?.let { state -> progress += state.progress } } }
        // Same URI as registered by pickFile, with the right password; the call is made on the UI
        // thread, like a call from the screen.
        rule.runOnUiThread { viewModel.importData(Uri.parse("content://documents/${file.name}"), "secret") }
        // Returns once the state is Imported, after which recording stops.
        awaitValue { viewModel.state.value as? MigrationState.Imported }
        recorder.cancel()
        // Needs more than three values that never decrease, and prints the list on failure. For
        // example, [0.1, 0.4, 0.4, 1.0] passes, while [0.5, 0.3, 0.6, 1.0] fails.
        assertTrue(progress.toString(), progress.size > 3 && progress.zipWithNext().all { (a, b) -> a <= b })

        runBlocking {
            // After the import, the same identity is active with the same key bytes, the contact
            // exists, and the single conversation still ends with the original text.
            val restored = app.identityRepository.getActiveIdentitySync()!!
            assertEquals(identity.identityHash, restored.identityHash)
            assertArrayEquals(key, app.identityKeyProvider.getDecryptedKey(restored.identityHash))
            assertNotNull(app.contactRepository.getContact(peerHash))
            assertEquals("Hello before the move", app.conversationRepository.getConversations().first().single().lastMessage)
            assertTrue(app.interfaceRepository.allInterfaceEntities.first().any { it.name == "Spare" })
            assertEquals(7, app.settingsRepository.autoAnnounceIntervalHoursFlow.first())
        }
    }

    @Test
    fun importingABundleOfAnotherIdentityRestartsTheStackOnIt() {
        startOnboarded()
        // Kept so that it can be made active again before the import.
        val mine = awaitValue { app.identityRepository.getActiveIdentitySync() }
        // The bundle's active identity is another one: active in the database while it is exported.
        val other =
            runBlocking {
                // A new key from rnsCore gives the identity hash and the destination. The identity
                // is stored and made active, and its destination hex is kept for comparing and for
                // addressing the message later.
                val key = app.rnsCore.newIdentityKey()
                val (hash, destination) = app.rnsCore.identityHashesOf(key).getOrThrow()
                app.identityRepository.createIdentity(hash, "Other", destination, "", key).getOrThrow()
                app.identityRepository.switchActiveIdentity(hash)
                destination
            }
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText("Миграция данных").performScrollTo().performClick()
        rule.onNodeWithText("Экспорт/импорт данных").performScrollTo().performClick()
        val file = File.createTempFile("other", ".zip")
        // Exported while the other identity is active, so the bundle's active identity is that
        // one.
        pickFile("Export to a file", file)
        awaitText("Export complete")
        // Switching back means the import itself has to change the active identity.
        runBlocking { app.identityRepository.switchActiveIdentity(mine.identityHash) }

        pickFile("Import from a file", file)
        awaitText("Import complete")
        // The import restarted the network service: the system runs it again.
        startRequestedService(app)
        val hex = { bytes: ByteArray -> bytes.joinToString("") { "%02x".format(it) } }
        // getOrNull lets failures during the restart simply retry, until the LXMF destination
        // equals the other identity's destination.
        awaitValue { runBlocking { app.rnsLxmf.getLxmfDestination().getOrNull() }?.takeIf { hex(it.hash) == other } }
        runBlocking {
            val peer = ChaquopyRnsBackend(app, CallCoordinator())
            peer.initialize(null).getOrThrow()
            // Turns the hex string back into bytes, two digits per byte: "0aff" becomes [0x0a,
            // 0xff].
            peer.sendLxmfMessage(other.chunked(2).map { it.toInt(16).toByte() }.toByteArray(), "Hello, other me").getOrThrow()
        }
        // The message reaching the other identity and being stored shows that the stack now runs
        // on it.
        awaitValue { runBlocking { app.conversationRepository.getConversations().first() }.firstOrNull { it.lastMessage == "Hello, other me" } }
    }
}
