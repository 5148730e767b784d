/*
 * Shows a short toast telling whether an image save succeeded, using fixed Russian texts rather
 * than string resources.
 */
package network.columba.app.ui.screens

import android.content.Context
import android.widget.Toast

internal fun showImageSaveToast(
    success: Boolean,
    context: Context,
) {
    val message = if (success) "Изображение сохранено" else "Не удалось сохранить изображение"
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
