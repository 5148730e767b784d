/*
 * UI tests of the contacts tab of MainActivity. Before each test, the service is started, an
 * active identity is awaited and the contacts tab is opened. Contacts are added through the manual
 * entry dialog or straight through the screen's ContactsViewModel. Fresh in-process peer nodes
 * supply real destination hashes. The tests cover adding and rejecting input, pinned groups,
 * editing and deleting, node-type filters, tap routing with shared text, and pending contacts
 * whose identity is resolved later.
 */
package network.columba.app.ui.screens

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.navigation.AppDestination
import network.columba.app.navigation.NavTab
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import network.columba.app.viewmodel.AddContactResult
import network.columba.app.viewmodel.ContactsViewModel
import network.columba.app.viewmodel.SharedTextViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class ContactsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    @Before
    fun openContactsTab() {
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        rule.onNodeWithText(NavTab.CONTACTS.label).performClick()
    }

    /** A second node of the loopback network; gives its LXMF destination hash. */
    private fun startPeer(): String =
        runBlocking {
            // Each call starts a new node, so each contact added with its hash is a distinct peer.
            val peer = ChaquopyRnsBackend(app, CallCoordinator())
            peer.initialize(null).getOrThrow()
            peer.getLxmfDestination().getOrThrow().hash.joinToString("") { "%02x".format(it) }
        }

    private fun addByManualEntry(
        identity: String,
        nickname: String,
    ) {
        rule.onNodeWithContentDescription("Добавить контакт").performClick()
        rule.onNodeWithText("Ручной ввод").performClick()
        rule.onNodeWithText("Идентичность или адрес").performTextInput(identity)
        rule.onNodeWithText("Никнейм (необязательно)").performTextInput(nickname)
        rule.onNodeWithText("Добавить").performClick()
        // Lets the dialog close and the add finish before the next step reuses the same dialog.
        rule.waitForIdle()
    }

    @Test
    fun manualEntryAddsByHashAndUrlShowsAnExistingOneAndRefusesBadInput() {
        val alice = startPeer()
        addByManualEntry(alice, "Alice")
        addByManualEntry("lxma://${startPeer()}", "Bob")
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Bob").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Alice").assertExists()

        // Re-adding Alice with no nickname must be refused as a duplicate. The message names her
        // by the nickname she already has.
        addByManualEntry(alice, "")
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Контакты уже добавлены", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Alice is already in your contacts.", useUnmergedTree = true).assertExists()

        runBlocking {
            assertEquals(AddContactResult.Error("Enter an identity string or lxma:// URL"), viewModel.addContactFromInput(" ", ""))
            assertEquals(
                AddContactResult.Error("Invalid identity: expected a 32-character hex hash"),
                viewModel.addContactFromInput("lxma://1234", ""),
            )
        }
    }

    /**
     * ViewModelProvider returns the activity-scoped instance, which is the same one the screen
     * observes.
     */
    private val viewModel get() = ViewModelProvider(rule.activity)[ContactsViewModel::class.java]

    /** Adds a contact through the view model the screen uses and waits until the list shows it. */
    private fun addContact(
        identity: String,
        nickname: String,
    ): AddContactResult {
        val result = runBlocking { viewModel.addContactFromInput(identity, nickname) }
        // Waits on the nickname, so a test that passes an empty nickname would wait on an empty
        // text.
        rule.waitUntil(15_000) { rule.onAllNodesWithText(nickname).fetchSemanticsNodes().isNotEmpty() }
        return result
    }

    private fun openMenuOf(name: String) {
        // Many rows have a "Больше вариантов" button, so the ancestor filter picks the one inside
        // the row that shows this name.
        rule.onNode(hasContentDescription("Больше вариантов") and hasAnyAncestor(hasText(name))).performClick()
    }

    /**
     * The top edge in root coordinates, used to compare vertical order.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun pinningMovesAContactToThePinnedGroupAndUnpinningBack() {
        addContact(startPeer(), "Zed")
        addContact(startPeer(), "Amy")
        openMenuOf("Zed")
        rule.onNodeWithText("Pin").performClick()
        // The "ВСЕ КОНТАКТЫ" header appears only once some contact is pinned.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("ВСЕ КОНТАКТЫ").fetchSemanticsNodes().isNotEmpty() }
        // Scrolls to the top, so the headers and rows being measured are all composed.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        // Expected order from top to bottom: pinned header, Zed, all-contacts header.
        assertTrue(top("ЗАКРЕПЛЁННЫЕ") < top("Zed") && top("Zed") < top("ВСЕ КОНТАКТЫ"))

        openMenuOf("Zed")
        rule.onNodeWithText("Unpin").performClick()
        // With nothing pinned, the all-contacts header goes away again.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("ВСЕ КОНТАКТЫ").fetchSemanticsNodes().isEmpty() }
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        rule.onNodeWithText("ЗАКРЕПЛЁННЫЕ").assertDoesNotExist()
        // Once unpinned, Zed returns below Amy even though he was added first.
        assertTrue(top("Amy") < top("Zed"))
    }

    @Test
    fun editedNicknameIsListedAndADeletedContactIsGone() {
        addContact(startPeer(), "Alice")
        openMenuOf("Alice")
        rule.onNodeWithText("Редактировать Nickname").performClick()
        // Replaces the pre-filled nickname rather than appending to it.
        rule.onNodeWithText("Прозвище").performTextReplacement("Alicia")
        rule.onNodeWithText("Сохранить").performClick()
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Alicia").fetchSemanticsNodes().isNotEmpty() }

        openMenuOf("Alicia")
        rule.onNodeWithText("Удалить контакт").performClick()
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Alicia").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun nodeTypeFilterHidesOtherTypesUntilCleared() {
        addContact(startPeer(), "Alice")
        // Alice is a peer, so the relay filter hides her and the peer filter brings her back.
        rule.onNodeWithText("Relays").performClick()
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Alice").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Peers").performClick()
        rule.onNodeWithText("Alice").assertExists()
        rule.onNodeWithText("Чистые фильтры").performClick()
        rule.onNodeWithText("Relays").performClick()
        // Selecting Relays and then clearing must restore the full list. The clear action
        // disappears once no filter is set.
        rule.onNodeWithText("Чистые фильтры").performClick()
        rule.onNodeWithText("Alice").assertExists()
        rule.onNodeWithText("Чистые фильтры").assertDoesNotExist()
    }

    @Test
    fun tapAssignsSharedTextAndOpensChatWhileAPendingContactOpensItsSheet() {
        val alice = startPeer()
        addContact(alice, "Alice")
        val sharedText = ViewModelProvider(rule.activity)[SharedTextViewModel::class.java]
        // Sets the pending text on the main thread before the tap, so the click handler finds it.
        rule.runOnUiThread { sharedText.setPendingText("hello") }
        rule.onNodeWithText("Alice").performClick()
        rule.waitForIdle()
        assertEquals(alice, sharedText.assignedDestination.value)
        val navController = rule.activity.navController
        assertEquals(AppDestination.MESSAGING.routePattern, navController.currentDestination?.route)
        // The tap must land on the messaging route with Alice's hash as the destinationHash
        // argument.
        assertEquals(alice, navController.currentBackStackEntry?.arguments?.getString("destinationHash"))
        // Goes back to the contacts tab before the menu is used.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

        // Alice never shared a location, so her menu has no locate-on-map item.
        openMenuOf("Alice")
        rule.onNodeWithText("Locate on map").assertDoesNotExist()
        rule.onNodeWithText("Посмотреть Peer Details").performClick()
        rule.waitForIdle()
        assertEquals(AppDestination.ANNOUNCE_DETAIL.routePattern, navController.currentDestination?.route)
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

        // No node of the network has this destination, so the contact waits for its identity.
        assertEquals(AddContactResult.PendingIdentity, addContact("0123456789abcdef0123456789abcdef", "Ghost"))
        rule.onNodeWithText("Ghost").performClick()
        // Tapping a pending contact opens its sheet, which shows the hash. The shared text stays
        // assigned to Alice.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("0123456789abcdef0123456789abcdef").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(alice, sharedText.assignedDestination.value)
    }

    @Test
    fun aPendingContactIsResolvedOnceItsPeerIsOnTheNetwork() {
        val peer = ChaquopyRnsBackend(app, CallCoordinator())
        val (hash, key) =
            runBlocking {
                peer.initialize(null).getOrThrow()
                val hash = peer.getLxmfDestination().getOrThrow().hash.joinToString("") { "%02x".format(it) }
                // The peer goes on as another identity, so its first one is unknown to the network.
                hash to peer.getFullIdentityKey()!!.also { peer.initialize(null).getOrThrow() }
            }
        assertEquals(AddContactResult.PendingIdentity, addContact(hash, "Later"))
        runBlocking { app.identityResolutionManager.resolvePendingContacts() }
        // With the first identity absent, resolution leaves the contact pending and its hash is
        // not listed.
        rule.onNodeWithText(hash).assertDoesNotExist()

        runBlocking {
            // Restarting the peer with the saved key brings the first identity back; the next
            // resolution then finds it and the contact is listed under its hash.
            peer.initialize(key).getOrThrow()
            app.identityResolutionManager.resolvePendingContacts()
        }
        rule.waitUntil(15_000) { rule.onAllNodesWithText(hash).fetchSemanticsNodes().isNotEmpty() }
    }
}
