package network.columba.app.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.columba.app.R
import network.columba.app.viewmodel.MessagingViewModel

/**
 * Loads a Pyxis update attachment of the given message as a content URI via
 * [MessagingViewModel.getFileAttachmentUri] and hands it to [onUpdatePyxisPackage].
 * Shows a toast on the main thread if the attachment can't be loaded.
 */
internal suspend fun resolvePyxisAttachment(
    viewModel: MessagingViewModel,
    context: Context,
    messageId: String,
    fileIndex: Int,
    onUpdatePyxisPackage: (Uri) -> Unit,
) {
    val dataUri = viewModel.getFileAttachmentUri(
        context = context,
        messageId = messageId,
        fileIndex = fileIndex,
    )
    // Null means the attachment could not be loaded, and the callback is then never called.
    if (dataUri != null) {
        // Only the URI is passed on; the MIME type in the second element is dropped.
        onUpdatePyxisPackage(dataUri.first)
    } else {
        // Toasts need the main thread, so switch to it before showing.
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context,
                context.getString(R.string.pyxis_update_attachment_load_failed),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
