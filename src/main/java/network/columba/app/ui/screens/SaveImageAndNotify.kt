/*
 * Saves a message's image to a chosen Uri through the view model, then reports the result with a
 * toast.
 */
package network.columba.app.ui.screens

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.columba.app.viewmodel.MessagingViewModel

internal suspend fun saveImageAndNotify(
    viewModel: MessagingViewModel,
    context: Context,
    messageId: String,
    destinationUri: Uri,
) {
    val success = viewModel.saveImage(context, messageId, destinationUri)
    // Only the toast switches to the main thread; the save runs in the caller's coroutine context.
    withContext(Dispatchers.Main) {
        showImageSaveToast(success, context)
    }
}
