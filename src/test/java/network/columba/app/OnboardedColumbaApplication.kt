package network.columba.app

import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.core.content.FileProvider
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.runBlocking
import network.columba.app.rns.backend.py.ChaquopyRnsBackend

/**
 * The application as the tests start it (robolectric.properties): a user who went through
 * onboarding already, so the app opens on its tabs. OnboardingTest starts [ColumbaApplication]
 * itself, as a first start.
 */
class OnboardedColumbaApplication : ColumbaApplication() {
    override fun onCreate() {
        // Each test starts on an empty loopback network: the nodes of earlier tests stop.
        ChaquopyRnsBackend.loopback.forEach { runBlocking { it.shutdown() } }
        // FileProvider keeps the roots it read in a static cache, but each test has its own data
        // directories: an earlier test's roots refused this test's files.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Compose's shared main-thread dispatcher posts one message for all its queued work. When a
        // test ended with that message pending, the main looper's reset dropped it and the dispatcher
        // waited for it ever after: paged lists (which present on that dispatcher) stayed empty.
        val uiDispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { field(it).setBoolean(uiDispatcher, false) }
        (field("toRunTrampolined").get(uiDispatcher) as MutableCollection<*>).clear()
        (field("toRunOnFrame").get(uiDispatcher) as MutableCollection<*>).clear()
        super.onCreate()
        runBlocking {
            settingsRepository.markOnboardingCompleted()
            // The settings store outlives a test in this JVM: each test starts with unknown senders blocked, as a new user.
            settingsRepository.saveBlockUnknownSenders(true)
        }
    }
}
