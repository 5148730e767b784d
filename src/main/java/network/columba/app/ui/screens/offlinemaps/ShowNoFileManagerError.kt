package network.columba.app.ui.screens.offlinemaps

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import network.columba.app.R

// Shows a snackbar telling the user that no file manager is available.
private class ShowNoFileManagerError(
    val snackbarHostState: SnackbarHostState,
    val context: Context,
) {
    /**
     * Suspends until the snackbar is dismissed, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        snackbarHostState.showSnackbar(context.getString(R.string.error_no_file_manager))
    }
}
