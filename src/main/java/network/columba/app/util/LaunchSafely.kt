package network.columba.app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import network.columba.app.R

/** Launches [launcher] with [input]; false when no app can handle it (e.g. no file manager). */
fun <I> launchSafely(
    launcher: ActivityResultLauncher<I>,
    input: I,
): Boolean =
    try {
        launcher.launch(input)
        true
    } catch (_: ActivityNotFoundException) {
        false
    }

/** Short toast that no file manager is there to pick a document. Call on the main thread. */
fun showNoFileManagerToast(context: Context) {
    Toast.makeText(context, context.getString(R.string.error_no_file_manager), Toast.LENGTH_SHORT).show()
}
