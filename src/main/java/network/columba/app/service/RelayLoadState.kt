/*
 * Loading until the lookup ends, then Loaded with a relay or null.
 */
package network.columba.app.service

sealed class RelayLoadState {
    data object Loading : RelayLoadState()

    data class Loaded(
        val relay: RelayInfo?,
    ) : RelayLoadState()
}
