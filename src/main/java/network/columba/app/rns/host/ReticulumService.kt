package network.columba.app.rns.host

import android.content.Intent
import android.os.IBinder
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import network.columba.app.ColumbaApplication
import network.columba.app.rns.api.RnsBackend
import network.columba.app.rns.host.persistence.BackendInitializer

/** The foreground service that hosts the network stack and starts it with the active identity. */
@AndroidEntryPoint
class ReticulumService : Hilt_ReticulumService() {
    @Inject
    lateinit var rnsBackend: RnsBackend

    @Inject
    lateinit var backendInitializer: BackendInitializer

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        val app = application as ColumbaApplication
        startForeground(
            ColumbaApplication.SERVICE_NOTIFICATION_ID,
            app.serviceNotification(app.networkStatusToServiceString(rnsBackend.core.networkStatus.value)),
        )
    }

    /** Each start request (the app's start, an unlock, an identity switch, a restart) starts the stack with the active identity. */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        scope.launch {
            backendInitializer.initialize(rnsBackend).onFailure { Log.e(TAG, "Network stack did not start", it) }
        }
        return START_STICKY
    }

    /** Calls reach the stack through this binder from the app's process. */
    override fun onBind(intent: Intent?): IBinder = RnsTelephonyBinder(rnsBackend.telephony, scope)

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private companion object {
        const val TAG = "ReticulumService"
    }
}
