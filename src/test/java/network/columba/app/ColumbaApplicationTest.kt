package network.columba.app

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ColumbaApplicationTest {
    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    @Test
    fun startCreatesTheActiveIdentityFromTheBackendAndASecondStartKeepsIt() {
        startRequestedService(app)
        val identity = awaitValue { app.identityRepository.getActiveIdentitySync() }
        runBlocking {
            assertEquals(hex(app.rnsLxmf.getLxmfIdentity().getOrThrow().hash), identity.identityHash)
            assertEquals(hex(app.rnsLxmf.getLxmfDestination().getOrThrow().hash), identity.destinationHash)
            assertNull(identity.keyData)
            assertArrayEquals(app.rnsCore.getFullIdentityKey(), app.identityKeyProvider.getDecryptedKey(identity.identityHash))
        }

        app.onCreate()
        val again = awaitValue { app.identityRepository.getActiveIdentitySync() }
        assertEquals(identity.identityHash, again.identityHash)
        assertEquals(identity.createdTimestamp, again.createdTimestamp)
    }

    @Test
    fun theServiceRunsInTheForegroundWithTheNotificationThatShowsEachSavedNetworkStatus() {
        val prefs = app.getSharedPreferences("service_settings", Context.MODE_PRIVATE)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun savedAndShown(status: String) =
            status.takeIf {
                prefs.getString("last_network_status", null) == it &&
                    notifications
                        .getNotification(ColumbaApplication.SERVICE_NOTIFICATION_ID)
                        ?.extras
                        ?.getString(Notification.EXTRA_TEXT) == it
            }

        awaitValue { savedAndShown("SHUTDOWN") }
        val service = shadowOf(startRequestedService(app))
        awaitValue { savedAndShown("READY") }
        assertEquals(ColumbaApplication.SERVICE_NOTIFICATION_ID, service.lastForegroundNotificationId)
        assertFalse(service.isForegroundStopped)
    }
}
