package network.columba.app

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import kotlinx.coroutines.runBlocking
import network.columba.app.rns.host.ReticulumService
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the service that the application asked to start, as the system would. */
fun startRequestedService(app: ColumbaApplication): ReticulumService {
    val intent = shadowOf(app).nextStartedService
    assertEquals(ReticulumService::class.java.name, intent?.component?.className)
    return Robolectric.buildService(ReticulumService::class.java, intent).create().startCommand(0, 1).get()
}

/** Lets the main looper run until [read] gives a value (at most about thirty seconds). */
fun <T> awaitValue(read: suspend () -> T?): T {
    repeat(3000) {
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { read() }?.let { return it }
        Thread.sleep(10)
    }
    fail("Timed out")
    throw AssertionError()
}

/** Waits until [condition] holds while the main looper runs the app's work, which Compose's waitUntil doesn't always run. */
fun ComposeTestRule.awaitCondition(condition: () -> Boolean) =
    waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }
