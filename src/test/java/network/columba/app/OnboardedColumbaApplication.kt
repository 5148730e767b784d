package network.columba.app

import androidx.core.content.FileProvider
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
        super.onCreate()
        runBlocking { settingsRepository.markOnboardingCompleted() }
    }
}
