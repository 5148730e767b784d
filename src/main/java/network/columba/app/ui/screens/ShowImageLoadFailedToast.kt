/*
 * Shows a short toast with fixed text for an image that failed to load.
 */
package network.columba.app.ui.screens

import android.content.Context
import android.widget.Toast

internal fun showImageLoadFailedToast(context: Context) {
    Toast.makeText(context, "Не удалось загрузить изображение", Toast.LENGTH_SHORT).show()
}
