package network.columba.app.rns.host.persistence

import android.content.Context
import network.columba.app.data.crypto.IdentityKeyProvider
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.rns.api.RnsBackend
import kotlinx.coroutines.flow.first
import network.columba.app.repository.SettingsRepository

/** Starts the stack with the active identity of the app's database. */
class BackendInitializer(
    context: Context,
    private val identityRepository: IdentityRepository,
    private val identityKeyProvider: IdentityKeyProvider,
    private val settingsRepository: SettingsRepository,
) {
    /**
     * Starts [backend] with the active identity's key. With no active identity yet, the stack makes
     * a new one (the app then stores it as the active identity).
     */
    suspend fun initialize(backend: RnsBackend): Result<Unit> {
        backend.transportAdmin.setTransportEnabled(settingsRepository.transportNodeEnabledFlow.first())
        val active = identityRepository.getActiveIdentitySync() ?: return backend.initialize(null)
        val key =
            runCatching { identityKeyProvider.getDecryptedKey(active.identityHash) }.getOrNull()
                ?: return Result.failure(IllegalStateException("No key for identity ${active.identityHash}"))
        return backend.initialize(key)
    }
}
