/*
 * Shows each collected string as a default-duration snackbar and suspends until it is dismissed,
 * so messages appear one after another.
 */
package network.columba.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarMessageCollector(
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<String> {
    override suspend fun emit(message: String) {
        snackbarHostState.showSnackbar(message)
    }
}
