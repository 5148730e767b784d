package network.columba.app.rns.host.call

import network.columba.app.data.db.dao.CallHistoryDao
import network.columba.app.rns.api.call.CallLifecycleRecorder

/** Writes the service's calls to the call history. */
class ServiceCallLifecycle(
    private val callHistoryDao: CallHistoryDao,
    private val processIdentity: ServiceProcessIdentity,
) : CallLifecycleRecorder
