package network.columba.app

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
        // FileProvider keeps its roots per authority in a static cache, which would still point
        // at an earlier test's files directory (each test has its own).
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        super.onCreate()
        runBlocking { settingsRepository.markOnboardingCompleted() }
    }
}
