package network.columba.app

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import network.columba.app.navigation.AppDestination
import network.columba.app.navigation.NavTab
import network.columba.app.viewmodel.ChatsInterfaceStatusViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun tab(tab: NavTab) =
        rule.onNode(hasText(tab.label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    @Test
    fun bottomBarOpensTabsThatHaveScreensOnceAndDisablesTheOthers() {
        val navController = rule.activity.navController
        tab(NavTab.CHATS).assertIsSelected()
        val (withScreens, without) = NavTab.entries.partition { navController.graph.findNode(it.tabRoute) != null }
        without.forEach { tab(it).assertIsNotEnabled() }

        // Each tab with a screen opens it; coming back to Chats keeps a single entry for each tab.
        (withScreens + NavTab.CHATS).forEach {
            tab(it).assertIsEnabled().performClick()
            rule.waitForIdle()
            tab(it).assertIsSelected()
        }
        tab(NavTab.CHATS).performClick()
        rule.waitForIdle()
        assertEquals(
            listOf(AppDestination.CHATS.routePattern),
            navController.currentBackStack.value.mapNotNull { it.destination.route },
        )
        // The activity's view-model factory is Hilt's, which builds the component's view models.
        assertNotNull(ViewModelProvider(rule.activity)[ChatsInterfaceStatusViewModel::class.java])
    }
}
