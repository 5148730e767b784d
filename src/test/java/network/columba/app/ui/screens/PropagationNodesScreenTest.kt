/*
 * Tests the relay list reached from Settings against the running app. Extra ChaquopyRnsBackend
 * instances in the same process act as relays and announce themselves. Every test starts on the
 * Relays screen, which openRelays opens once the network is ready. Rows are then addressed by tags
 * built from each relay's propagation node hash. The first test adds relays by typed hash and from
 * announces, then reorders, switches, restricts and removes them. The second stops a relay and
 * expects the failed sync's message.
 */
package network.columba.app.ui.screens

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasContentDescriptionExactly
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.navigation.NavTab
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.torlando.lxst.core.CallCoordinator

@RunWith(RobolectricTestRunner::class)
class PropagationNodesScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    @Before
    fun openRelays() {
        startRequestedService(app)
        // Waits up to 15 s for the core to report READY before touching the UI, so the relays
        // screen is opened against a running network.
        rule.waitUntil(15_000) { app.rnsCore.networkStatus.value == NetworkStatus.READY }
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText("Relays").performScrollTo().performClick()
    }

    /** A stand-in relay one hop away that announces itself as [name]. */
    private fun relay(name: String): ChaquopyRnsBackend =
        ChaquopyRnsBackend(app, CallCoordinator()).also {
            // initialize must finish before announce. getOrThrow turns a failed Result into a test
            // failure instead of a relay that never shows up.
            runBlocking { it.initialize(null).getOrThrow() }
            // The name goes out as the announce's app data under the propagation aspect, and the
            // screen later shows it as the relay's name.
            it.announce(AnnounceRepository.ASPECT_PROPAGATION, name.toByteArray()).getOrThrow()
        }

    private fun await(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun awaitActive(name: String) =
        rule.waitUntil(15_000) {
            // The assertion throws while the tagged node is missing or shows another name.
            // runCatching turns that into false, so waitUntil keeps polling.
            runCatching { rule.onNodeWithTag("prop_node_active_name").assertTextEquals(name) }.isSuccess
        }

    /**
     * Every row carries the same buttons, so the matcher is limited to descendants of the row
     * tagged with this relay's hash.
     */
    private fun inRow(
        relay: ChaquopyRnsBackend,
        matcher: SemanticsMatcher,
    ) = rule.onNode(matcher and hasAnyAncestor(hasTestTag("prop_node_row_${relay.propagationNodeHash()}")))

    @Test
    fun addByHashAndFromAnnouncesReorderActivateRestrictAndRemove() {
        val one = relay("Relay One")
        val two = relay("Relay Two")
        // With no relays saved, the active entry reads the automatic-choice text, so waiting for
        // it means the screen has loaded.
        await("Нет — автовыбор")

        // A malformed hash shows the validator's message; a good one is added and becomes the relay.
        rule.onNodeWithTag("prop_node_add_fab").performClick()
        rule.onNodeWithText("Вручную").performClick()
        rule.onNodeWithText("Хеш назначения").performTextInput("abc")
        // The three-character input yields the length message before anything is submitted.
        rule.onNodeWithText("A hash has 32 characters, this one 3").assertExists()
        rule.onNodeWithText("Хеш назначения").performTextReplacement(two.propagationNodeHash())
        rule.onNodeWithText("Добавить").performClick()
        // A relay added to an empty list becomes the active one.
        awaitActive("Relay Two")

        // The other one comes from the discovered relays, at the end of the list.
        rule.onNodeWithTag("prop_node_add_fab").performClick()
        rule.onNodeWithText("Обнаруженные").performClick()
        // The candidate appears only once the app has heard relay one's announce, so this waits
        // for its tag.
        rule.waitUntil(15_000) { rule.onAllNodes(hasTestTag("prop_node_candidate_${one.propagationNodeHash()}")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("prop_node_candidate_${one.propagationNodeHash()}").performClick()
        await("Relay One")

        // The add button covers part of the list on a small screen: the row actions are invoked directly.
        // Moving it first makes it the relay; "use now" switches back to the other at once.
        inRow(one, hasContentDescriptionExactly("Move up")).performSemanticsAction(SemanticsActions.OnClick)
        awaitActive("Relay One")
        inRow(two, hasText("Use now")).performSemanticsAction(SemanticsActions.OnClick)
        awaitActive("Relay Two")

        inRow(one, hasText("Wi-Fi only")).performSemanticsAction(SemanticsActions.OnClick)
        // The selected state may arrive after the click is handled, so it is polled for up to 15
        // s.
        rule.waitUntil(15_000) { runCatching { inRow(one, hasText("Wi-Fi only")).assertIsSelected() }.isSuccess }

        rule.onNodeWithTag("prop_node_remove_${two.propagationNodeHash()}").performSemanticsAction(SemanticsActions.OnClick)
        // Success is the removed row's tag disappearing from the tree.
        rule.waitUntil(15_000) { rule.onAllNodes(hasTestTag("prop_node_row_${two.propagationNodeHash()}")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aFailedSyncWithTheRelayShowsItsExplanation() {
        val gone = relay("Faraway")
        await("Нет — автовыбор")
        rule.onNodeWithTag("prop_node_add_fab").performClick()
        rule.onNodeWithText("Вручную").performClick()
        rule.onNodeWithText("Хеш назначения").performTextInput(gone.propagationNodeHash())
        rule.onNodeWithText("Добавить").performClick()
        awaitActive("Faraway")

        // Shutting the relay down leaves it in the list but unreachable, so the sync started next
        // cannot find a path.
        runBlocking { gone.shutdown() }
        app.propagationNodeManager.triggerSync()
        await("No path to relay")
    }
}
