package network.columba.app

import kotlinx.coroutines.CoroutineScope
import network.columba.app.rns.api.model.Identity

/**
 * Coroutine body that fetches the backend's LXMF identity.
 *
 * Returns null if fetching fails.
 */
class ServiceIdentityFetcher(
    private val app: ColumbaApplication,
) {
    /**
     * A failed fetch becomes null, and the error itself is discarded.
     */
    suspend operator fun invoke(scope: CoroutineScope): Identity? = app.rnsLxmf.getLxmfIdentity().getOrNull()
}
