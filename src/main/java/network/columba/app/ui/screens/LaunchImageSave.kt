/*
 * Starts the system save-file picker for a message's image attachment. It first records which
 * message and extension the save is for, so the picked URI can be paired with that image.
 */
package network.columba.app.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import network.columba.app.util.launchSafely
import network.columba.app.util.showNoFileManagerToast
import network.columba.app.viewmodel.MessagingViewModel

internal suspend fun launchImageSave(
    viewModel: MessagingViewModel,
    messageId: String,
    imageSaveLauncher: ManagedActivityResultLauncher<String, Uri?>,
    context: Context,
    pendingImageSave: MutableState<Pair<String, String>?>,
) {
    val ext = viewModel.getImageExtension(messageId)
    // Set before launching because the chosen URI arrives later through the launcher's result.
    pendingImageSave.value = messageId to ext
    // The suggested name uses the extension, e.g. "jpg" gives "image.jpg"; a false result means
    // nothing was launched.
    if (!launchSafely(imageSaveLauncher, "image.$ext")) {
        showNoFileManagerToast(context)
    }
}
