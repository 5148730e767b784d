package network.columba.app

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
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

    @Test
    fun bottomBarOpensTabsThatHaveScreensOnceAndDisablesTheOthers() {
        val navController = rule.activity.navController
        rule.onNodeWithText(NavTab.CHATS.label).assertIsSelected()
        NavTab.entries.filter { it != NavTab.CHATS && it != NavTab.SETTINGS }.forEach { rule.onNodeWithText(it.label).assertIsNotEnabled() }

        // Choosing the tab that is shown again keeps a single entry for it.
        rule.onNodeWithText(NavTab.CHATS.label).performClick()
        rule.waitForIdle()
        assertEquals(
            listOf(AppDestination.CHATS.routePattern),
            navController.currentBackStack.value.mapNotNull { it.destination.route },
        )
        // The activity's view-model factory is Hilt's, which builds the component's view models.
        assertNotNull(ViewModelProvider(rule.activity)[ChatsInterfaceStatusViewModel::class.java])
    }
}
