/*
 * Opens a message's file attachment in another app. The view model resolves a URI and MIME type,
 * and an ACTION_VIEW intent wrapped in a chooser is started from the activity. Failures end in a
 * short toast posted on the main thread.
 */
package network.columba.app.ui.screens

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.columba.app.viewmodel.MessagingViewModel

internal suspend fun openFileAttachment(
    viewModel: MessagingViewModel,
    context: Context,
    messageId: String,
    fileIndex: Int,
) {
    val dataUri = viewModel.getFileAttachmentUri(
        context = context,
        messageId = messageId,
        fileIndex = fileIndex,
    )

    if (dataUri != null) {
        val (uri, mimeType) = dataUri
        val intent =
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, mimeType)
                // Lets the chosen app read the content URI, which it could not access otherwise.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        // Casting a context that is not a ComponentActivity throws here, and that exception is
        // caught below like a failed start.
        try {
            (context as ComponentActivity).startActivity(
                Intent.createChooser(
                    intent,
                    null,
                ),
            )
        } catch (_: Exception) {
            // Toasts are switched onto the main dispatcher because this suspend function may be
            // running on another one.
            withContext(Dispatchers.Main) {
                showFileLoadFailedToast(context)
            }
        }
    } else {
        // A null result means no URI was produced, so the same load-failed text is shown.
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context,
                "Не удалось загрузить файл",
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
