package network.columba.app

import kotlinx.coroutines.runBlocking

/**
 * The application as the tests start it (robolectric.properties): a user who went through
 * onboarding already, so the app opens on its tabs. OnboardingTest starts [ColumbaApplication]
 * itself, as a first start.
 */
class OnboardedColumbaApplication : ColumbaApplication() {
    override fun onCreate() {
        super.onCreate()
        runBlocking { settingsRepository.markOnboardingCompleted() }
    }
}
