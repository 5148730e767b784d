package network.columba.app.rns.host.persistence

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.first
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.BlockedPeerRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.repository.SettingsRepository

/** Decides whether an incoming call may ring when only contacts may call. */
class CallsFromContactsGate(
    private val context: Context,
    private val settings: ServiceSettingsAccessor,
) {
    /** The app's settings and contacts, read from the component of [context]'s application. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface GateEntryPoint {
        fun settingsRepository(): SettingsRepository

        fun contactRepository(): ContactRepository

        fun blockedPeerRepository(): BlockedPeerRepository

        fun announceRepository(): AnnounceRepository
    }

    /**
     * True when a call from [callerIdentityHash] may ring: none while voice calls are off or from a
     * blocked peer; any other caller, or with the setting on, a contact.
     */
    suspend fun allows(callerIdentityHash: String): Boolean {
        val app = EntryPointAccessors.fromApplication(context, GateEntryPoint::class.java)
        if (!app.settingsRepository().allowVoiceCallsFlow.first()) return false
        if (app.blockedPeerRepository().isIdentityBlocked(callerIdentityHash)) return false
        if (!app.settingsRepository().allowCallsFromContactsOnly.first()) return true
        return app.contactRepository().isContactIdentity(callerIdentityHash)
    }
}
