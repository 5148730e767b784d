/*
 * Drives the main activity under Robolectric to check what happens when the current relay is
 * removed, either from its announce's details screen or by deleting its contact. Before each test,
 * start waits for the network to be READY and for an active identity to exist. relay then builds
 * extra backend nodes that announce under the propagation aspect, so the app hears them as relays.
 * useAsRelay sets one of them as the manual relay and waits until the contact repository and the
 * relay state both agree on it. Only then do the tests click through the UI and wait, via
 * awaitRelay, for the stored relay hash to change.
 */
package network.columba.app.ui.screens

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.navigation.NavTab
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.service.RelayLoadState
import network.columba.app.awaitCondition
import network.columba.app.awaitValue
import network.columba.app.startRequestedService
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.torlando.lxst.core.CallCoordinator

/** Removing the active relay from an announce's details or from the contacts. */
@RunWith(RobolectricTestRunner::class)
class RelayRemovalTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        startRequestedService(app)
        // Polls for up to 15 seconds for the network status to become READY, before any relay node
        // is created.
        rule.waitUntil(15_000) { app.rnsCore.networkStatus.value == NetworkStatus.READY }
        awaitValue { app.identityRepository.getActiveIdentitySync() }
    }

    /** A stand-in relay that announces itself as [name]; gives its hash. */
    private fun relay(name: String): String {
        // A new backend in the same process, distinct from app.rnsCore; initialize(null) must
        // succeed before the node can announce.
        val node = ChaquopyRnsBackend(app, CallCoordinator())
        runBlocking { node.initialize(null).getOrThrow() }
        // The name's bytes go out as the announce's app data, and the tests later find the relay
        // on screen by that same text.
        node.announce(AnnounceRepository.ASPECT_PROPAGATION, name.toByteArray()).getOrThrow()
        val hash = node.propagationNodeHash()
        return hash
    }

    private fun useAsRelay(hash: String) {
        runBlocking { app.propagationNodeManager.setManualRelay(hash, null) }
        // Waits first for the contact repository's relay hash to match, then for the relay state
        // to be Loaded with this same hash.
        awaitRelay(hash)
        // The screens ask before deleting the relay once they know it as the relay.
        awaitValue { (app.propagationNodeManager.currentRelayState.value as? RelayLoadState.Loaded)?.relay?.takeIf { it.destinationHash == hash } }
        // Lets the UI settle on the new relay before the caller starts clicking.
        rule.waitForIdle()
    }

    private fun openDetails(
        hash: String,
        name: String,
    ) {
        // The Announces screen's title reads as its tab: the tab is picked in the bottom bar.
        rule.onNode(hasText(NavTab.ANNOUNCES.label) and isSelectable()).performClick()
        // The announce is listed only once it has been heard, so this polls for a node with the
        // name before clicking it.
        rule.awaitCondition { rule.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(name).performClick()
        // The hash text on screen shows that the details of this announce are open.
        rule.awaitCondition { rule.onAllNodesWithText(hash).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Compares the stored relay hash to [hash], and a null [hash] waits for no relay at all.
     * takeIf turns a false comparison into null, so the lambda yields a value only on a match.
     */
    private fun awaitRelay(hash: String?) = awaitValue { (app.contactRepository.getMyRelayHash() == hash).takeIf { it } }

    @Test
    fun removingTheRelayFromItsAnnounceDetailsPicksAnotherOne() {
        val first = relay("Relay A")
        val second = relay("Relay B")
        // Opening B's details waits until B's announce is listed, so a second relay is known
        // before A is removed.
        openDetails(second, "Relay B")
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        openDetails(first, "Relay A")
        useAsRelay(first)

        // The details screen asks before removing the relay. The option clicked here auto-selects
        // a replacement, so the stored hash must move to the second node.
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.onNodeWithText("Remove & Auto-Select новый").performClick()
        awaitRelay(second)
    }

    @Test
    fun deletingTheRelayContactOnlyLeavesNoRelay() {
        val hash = relay("Relay C")
        useAsRelay(hash)
        rule.onNodeWithText(NavTab.CONTACTS.label).performClick()
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Relay C").fetchSemanticsNodes().isNotEmpty() }

        // The matcher only accepts a button with this description that sits under Relay C's row.
        rule.onNode(hasContentDescription("Больше вариантов") and hasAnyAncestor(hasText("Relay C"))).performClick()
        rule.onNodeWithText("Удалить контакт").performClick()
        // A second dialog follows the delete choice. The option clicked in it removes the contact
        // without choosing a new relay, so the relay hash must become null.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Удалить только").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Удалить только").performClick()
        awaitRelay(null)
        // The contact's row must also leave the list.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Relay C").fetchSemanticsNodes().isEmpty() }
    }
}
