package network.columba.app.rns.host

import android.content.Intent
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import network.columba.app.rns.api.RnsBackend

/** The service that hosts the network stack and starts it with the active identity. */
@AndroidEntryPoint
class ReticulumService : Hilt_ReticulumService() {
    @Inject
    lateinit var rnsBackend: RnsBackend

    override fun onBind(intent: Intent?): IBinder? = null
}
