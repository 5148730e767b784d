/*
 * Checks that an uncaught exception on a background thread is recorded, and that the next launch
 * of MainActivity offers to copy a bug report. The test crashes a thread before any activity
 * exists, then waits for the "Copy bug report" action and taps it. It then checks three results:
 * the report text on the clipboard, the issue page that was opened, and that no pending report
 * remains.
 */
package network.columba.app.ui.screens

import android.content.ClipboardManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlin.concurrent.thread
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun afterACrashTheNextStartOffersTheBugReport() {
        val app = ApplicationProvider.getApplicationContext<ColumbaApplication>()
        // The thread is joined so the crash has been handled and recorded before the activity
        // launches; launching first would race the record.
        thread { throw IllegalStateException("boom") }.join()

        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitUntil(15_000) { rule.onAllNodesWithText("Copy bug report").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Copy bug report").performClick()
            // Waiting until the button disappears means the click's work of copying, opening and
            // clearing has finished before the assertions read it.
            rule.waitUntil(15_000) { rule.onAllNodesWithText("Copy bug report").fetchSemanticsNodes().isEmpty() }

            val report = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
            assertTrue(report.contains("App version: 0.1.15-preview") && report.contains("java.lang.IllegalStateException: boom"))
            // Robolectric records started activities instead of running them, so the next started
            // intent shows which page the report action opened.
            assertEquals("https://tracker.example/issues/new", shadowOf(app).nextStartedActivity.dataString)
            assertNull(app.crashReportManager.getPendingCrashReport())
        }
    }
}
