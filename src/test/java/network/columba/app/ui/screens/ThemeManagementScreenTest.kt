/*
 * Checks the themes screen with native graphics, so the activity's content view can be drawn into
 * a bitmap and real pixel colours read. topBarColour samples a pixel 4 pixels in from the right
 * edge, at the height of the screen title's centre. The tests compare that colour before and after
 * applying a theme. One test applies a standard theme. One applies a custom theme based on Ocean
 * and expects Ocean's light primaryContainer in the bar, even after the activity is recreated. One
 * creates a custom theme and deletes it. restoreTheme writes Vibrant back after each test.
 */
package network.columba.app.ui.screens

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import network.columba.app.MainActivity
import network.columba.app.startRequestedService
import org.junit.Assert.assertNotEquals
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.navigation.NavTab
import network.columba.app.ui.theme.AppTheme
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemeManagementScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /** The colour of the top bar, beside its title. */
    private fun topBarColour(): Int {
        // The title's vertical centre picks the row to sample.
        val bounds = rule.onNodeWithText("Обычные темы").fetchSemanticsNode().boundsInRoot
        val root = rule.activity.findViewById<View>(android.R.id.content)!!
        // The whole content view is drawn into an ARGB bitmap of its size; this needs the NATIVE
        // graphics mode set on the class.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // For a root 1080 wide and a title centred at y 96.5, the pixel read is (1076, 96), since
        // toInt drops the fraction.
        return bitmap.getPixel(root.width - 4, bounds.center.y.toInt())
    }

    private fun openThemes() {
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        // Themes sits further down the settings list, hence the scroll.
        rule.onNodeWithText("Themes").performScrollTo().performClick()
    }

    @Test
    fun applyingOceanRecoloursTheApp() {
        startRequestedService(ApplicationProvider.getApplicationContext())
        openThemes()
        rule.waitForIdle()
        // The bar's colour under the theme applied now.
        val before = topBarColour()

        // Vibrant is applied, so the first apply button is Ocean's.
        rule.onAllNodesWithText("Применять тему")[0].performClick()
        // Polls until a redraw gives a different colour.
        rule.waitUntil(15_000) { topBarColour() != before }
        assertNotEquals(before, topBarColour())
    }

    /** The settings store outlives a test in this JVM: the standard theme is applied again. */
    @After
    fun restoreTheme() = runBlocking { ApplicationProvider.getApplicationContext<ColumbaApplication>().settingsRepository.saveThemePreference(AppTheme.Vibrant) }

    @Test
    fun anAppliedCustomThemeColoursTheAppAndStaysAfterARestart() {
        openThemes()
        rule.onNodeWithContentDescription("Создать тему").performClick()
        rule.onNodeWithText("Theme name").performTextInput("Harbour")
        rule.onNode(hasText("Ocean") and isSelectable()).performClick()
        rule.onNodeWithText("Save").performClick()
        // Retries the scroll until the new Harbour row exists; runCatching turns each failed
        // attempt into false.
        rule.waitUntil(15_000) { runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Harbour")) }.isSuccess }
        // The last apply button is the custom theme's; the add button may cover it.
        rule.onAllNodesWithText("Применять тему").onLast().performSemanticsAction(SemanticsActions.OnClick)
        // The expected bar colour is Ocean's light primaryContainer, since Harbour was based on
        // Ocean.
        val harbour = AppTheme.Ocean.lightScheme.primaryContainer.toArgb()
        rule.waitUntil(15_000) { topBarColour() == harbour }

        // The colour must survive recreating the activity, so the applied custom theme has to come
        // back from storage.
        rule.activityRule.scenario.recreate()
        rule.waitUntil(15_000) { topBarColour() == harbour }
    }

    @Test
    fun aCustomThemeIsCreatedFromAStandardOneAndDeletedAfterConfirming() {
        openThemes()
        rule.onNodeWithContentDescription("Создать тему").performClick()
        rule.onNodeWithText("Theme name").performTextInput("Harbour")
        rule.onNode(hasText("Ocean") and isSelectable()).performClick()
        rule.onNodeWithText("Save").performClick()
        // The custom themes come after the standard ones, below the screen's end.
        rule.waitUntil(15_000) { runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Harbour")) }.isSuccess }

        // The add button may cover the row's menu button: its action is invoked directly.
        rule.onNode(hasContentDescription("Больше вариантов")).performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("Удалить").performClick()
        // The first click picks the menu item, this title shows the confirmation dialog is open,
        // and the second click on the same label confirms.
        rule.onNodeWithText("Удалить тему?").assertExists()
        rule.onNodeWithText("Удалить").performClick()
        // The theme is gone once no Harbour text is left.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Harbour").fetchSemanticsNodes().isEmpty() }
    }
}
