package network.columba.app.rns.host.persistence

import android.content.Context

/** Decides whether an incoming call may ring when only contacts may call. */
class CallsFromContactsGate(
    private val context: Context,
    private val settings: ServiceSettingsAccessor,
)
