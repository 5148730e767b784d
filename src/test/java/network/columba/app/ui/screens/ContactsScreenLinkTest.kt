package network.columba.app.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class ContactsScreenLinkTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun anLxmaLinkOpensContactsWithTheManualEntryFilledIn() {
        val app: ColumbaApplication = ApplicationProvider.getApplicationContext()
        startRequestedService(app)
        // The service and the active identity must be ready before the peer and the activity
        // start.
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        val hash =
            runBlocking {
                val peer = ChaquopyRnsBackend(app, CallCoordinator())
                peer.initialize(null).getOrThrow()
                peer.getLxmfDestination().getOrThrow().hash.joinToString("") { "%02x".format(it) }
            }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("lxma://$hash"), app, MainActivity::class.java)
        // use closes the scenario when the block ends.
        ActivityScenario.launch<MainActivity>(intent).use {
            // The entry field holds the whole link, scheme included.
            rule.onNodeWithText("lxma://$hash").assertExists()
            rule.onNodeWithText("Добавить").performClick()
            // Adding is asynchronous; the contact appears under the hash because it was given no
            // nickname.
            rule.waitUntil(15_000) { rule.onAllNodesWithText(hash).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
