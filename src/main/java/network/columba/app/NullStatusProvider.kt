package network.columba.app

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body for a status provider that always returns null.
 */
class NullStatusProvider {
    /**
     * Returns null at once, ignoring the scope.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? = null
}
