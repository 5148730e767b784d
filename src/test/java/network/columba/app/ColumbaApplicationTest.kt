/*
 * Checks that starting the requested service makes the backend create the active identity and save
 * it, and that a second application on the same data reuses it instead of adding one. Also checks
 * that the service runs in the foreground with a notification matching the saved network status.
 * Each wait is a block that gives null until the expected state is reached, and only then does the
 * test go on.
 */
package network.columba.app

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class ColumbaApplicationTest {
    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    /**
     * Two lowercase hex digits per byte. A Byte is formatted as its unsigned 8-bit value, so -1
     * gives "ff", and the result compares directly with the stored hash strings.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    @Test
    fun startCreatesTheActiveIdentityFromTheBackendAndARestartKeepsIt() {
        startRequestedService(app)
        val identity = awaitValue { app.identityRepository.getActiveIdentitySync() }
        runBlocking {
            // The stored identity and destination hashes are the hex of the backend's own LXMF
            // hashes.
            assertEquals(hex(app.rnsLxmf.getLxmfIdentity().getOrThrow().hash), identity.identityHash)
            assertEquals(hex(app.rnsLxmf.getLxmfDestination().getOrThrow().hash), identity.destinationHash)
            // The row keeps no plain key. The next line shows that the provider decrypts the
            // stored copy back to the backend's full key.
            assertNull(identity.keyData)
            assertArrayEquals(app.rnsCore.getFullIdentityKey(), app.identityKeyProvider.getDecryptedKey(identity.identityHash))
        }

        // A restart: a new application on the same data, whose stack starts with the saved identity.
        val restarted = OnboardedColumbaApplication()
        // attach is not public, so it is called by reflection. Passing the first app's base
        // context gives the restarted application the same databases and preferences.
        ReflectionHelpers.callInstanceMethod<Unit>(restarted, "attach", ClassParameter.from(Context::class.java, app.baseContext))
        // Makes the restarted application the current one for Robolectric before its onCreate and
        // service start run.
        RuntimeEnvironment.application = restarted
        restarted.onCreate()
        startRequestedService(restarted)
        // The restart has gone far enough once the application logs that it found an active
        // identity already saved.
        awaitValue { ShadowLog.getLogsForTag("ColumbaApplication").firstOrNull { it.msg.startsWith("Active identity already in Room") } }
        runBlocking {
            assertEquals(identity.identityHash, hex(restarted.rnsLxmf.getLxmfIdentity().getOrThrow().hash))
            assertEquals(identity.identityHash, restarted.identityRepository.getActiveIdentitySync()?.identityHash)
            // One identity with the original creation time shows the saved row was reused, not
            // duplicated.
            assertEquals(listOf(identity.createdTimestamp), restarted.identityRepository.allIdentities.first().map { it.createdTimestamp })
        }
    }

    @Test
    fun theServiceRunsInTheForegroundWithTheNotificationThatShowsEachSavedNetworkStatus() {
        val prefs = app.getSharedPreferences("service_settings", Context.MODE_PRIVATE)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Gives the status back only when it is both the saved last_network_status and the text of
        // the service notification, and null otherwise. The waits below therefore hold out until
        // the two agree.
        fun savedAndShown(status: String) =
            status.takeIf {
                prefs.getString("last_network_status", null) == it &&
                    notifications
                        .getNotification(ColumbaApplication.SERVICE_NOTIFICATION_ID)
                        ?.extras
                        ?.getString(Notification.EXTRA_TEXT) == it
            }

        // Before any service start, the saved and shown status is SHUTDOWN.
        awaitValue { savedAndShown("SHUTDOWN") }
        val service = shadowOf(startRequestedService(app))
        awaitValue { savedAndShown("READY") }
        // The service went to the foreground under the same notification id the status is shown
        // with, and has not left it.
        assertEquals(ColumbaApplication.SERVICE_NOTIFICATION_ID, service.lastForegroundNotificationId)
        assertFalse(service.isForegroundStopped)
    }
}
