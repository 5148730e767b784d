package network.columba.app.rns.host

import android.content.Context
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.rns.api.call.CallLifecycleRecorder
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.rns.host.persistence.CallsFromContactsGate
import network.columba.app.rns.host.persistence.ServiceSettingsAccessor
import tech.torlando.lxst.core.CallCoordinator

/** Voice calls of the service: LXST's coordinator over the Python stack's links. */
class PythonCallManager(
    private val context: Context,
    private val backend: ChaquopyRnsBackend,
    private val networkTransport: PythonNetworkTransport,
    private val callLifecycleRecorder: CallLifecycleRecorder,
    private val callCoordinator: CallCoordinator,
    private val settingsAccessor: ServiceSettingsAccessor,
    private val callsFromContactsGate: CallsFromContactsGate,
) : RnsTelephony
