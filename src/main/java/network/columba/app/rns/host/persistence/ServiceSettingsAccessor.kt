package network.columba.app.rns.host.persistence

import android.content.Context

/** Settings that the network service keeps for itself, in plain shared preferences. */
class ServiceSettingsAccessor(
    context: Context,
) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun saveLastNetworkStatus(status: String) {
        prefs.edit().putString(KEY_LAST_NETWORK_STATUS, status).apply()
    }

    private companion object {
        const val PREFS_NAME = "service_settings"
        const val KEY_LAST_NETWORK_STATUS = "last_network_status"
    }
}
