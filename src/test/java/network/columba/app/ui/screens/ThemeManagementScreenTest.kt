package network.columba.app.ui.screens

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import network.columba.app.MainActivity
import network.columba.app.startRequestedService
import org.junit.Assert.assertNotEquals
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
        val bounds = rule.onNodeWithText("Обычные темы").fetchSemanticsNode().boundsInRoot
        val root = rule.activity.findViewById<View>(android.R.id.content)!!
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return bitmap.getPixel(root.width - 4, bounds.center.y.toInt())
    }

    @Test
    fun applyingOceanRecoloursTheApp() {
        startRequestedService(ApplicationProvider.getApplicationContext())
        rule.runOnUiThread { rule.activity.navController.navigate("theme_management") }
        rule.waitForIdle()
        val before = topBarColour()

        // Vibrant is applied, so the first apply button is Ocean's.
        rule.onAllNodesWithText("Применять тему")[0].performClick()
        rule.waitUntil(15_000) { topBarColour() != before }
        assertNotEquals(before, topBarColour())
    }
}
