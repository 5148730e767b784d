/*
 * Runs the real app's first start under Robolectric. Each test wipes the preferences store, starts
 * the service, launches MainActivity and walks the onboarding pages by their visible texts. One
 * test follows a typed name into the stored identity and its QR link. It then launches a second
 * activity to show that the chats tab opens instead of onboarding. The other test skips the name
 * and checks that the default name reaches the identity.
 */
package network.columba.app.ui.screens

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.navigation.NavTab
import network.columba.app.repository.dataStore
import network.columba.app.startRequestedService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app as installed: [ColumbaApplication] itself, with an empty settings store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ColumbaApplication::class)
class OnboardingScreenTest {
    /**
     * An empty rule owns no activity, so the tests launch MainActivity through ActivityScenario,
     * which lets the first test start it twice.
     */
    @get:Rule val rule = createEmptyComposeRule()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    /**
     * Waits up to 15 s until at least one node shows the text, for screens that appear only after
     * the service and stores have answered.
     */
    private fun awaitText(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun firstStartGoesThroughThePagesToTheQrCodeAndTheNextStartOpensChatsWithTheName() {
        // Clearing the store makes the app see a first start, whatever an earlier run saved.
        runBlocking { app.dataStore.edit { it.clear() } }
        startRequestedService(app)
        val first = ActivityScenario.launch(MainActivity::class.java)
        awaitText("Начать")
        rule.onNodeWithText("Начать").performClick()
        rule.onNodeWithText("Отображаемое имя").performTextInput("Alice")
        // Four presses of Continue lead past the remaining pages to the last one, which shows the
        // chosen name.
        repeat(4) { rule.onNodeWithText("Продолжить").performClick() }

        rule.onNodeWithText("Alice").assertExists()
        // The takeIf turns an identity that does not yet carry the typed name into null, so only
        // the renamed identity is returned.
        val identity = awaitValue { app.identityRepository.getActiveIdentitySync()?.takeIf { it.displayName == "Alice" } }
        rule.onNodeWithText("Показать QR-код").performClick()
        // The QR code is found by its content description, which must be the lxma link built from
        // that identity's destination hash.
        rule.onNodeWithContentDescription("lxma://${identity.destinationHash}").assertExists()
        rule.onNodeWithText("Open chats").performClick()
        awaitText(NavTab.CHATS.label)
        first.close()

        // A new activity over the same store: with onboarding finished, it must open with the
        // chats tab selected and without the start page.
        ActivityScenario.launch(MainActivity::class.java)
        // Role.Tab narrows the match to the navigation tab, so other text equal to the label can't
        // be picked.
        val chatsTab = hasText(NavTab.CHATS.label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        rule.waitUntil(15_000) { rule.onAllNodes(chatsTab).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(chatsTab).assertIsSelected()
        rule.onNodeWithText("Начать").assertDoesNotExist()
    }

    @Test
    fun skippingTheNameGivesTheAnonymousDefaultName() {
        runBlocking { app.dataStore.edit { it.clear() } }
        startRequestedService(app)
        ActivityScenario.launch(MainActivity::class.java)
        awaitText("Начать")
        rule.onNodeWithText("Начать").performClick()
        repeat(4) { rule.onNodeWithText("Продолжить").performClick() }

        rule.onNodeWithText("Анонимный узел").assertExists()
        rule.onNodeWithText("Open chats").performClick()
        awaitText(NavTab.CHATS.label)
        assertEquals("Анонимный узел", awaitValue { app.identityRepository.getActiveIdentitySync() }.displayName)
    }
}
