/*
 * Shows a short toast with fixed text when no app can take a share.
 */
package network.columba.app.ui.screens

import android.content.Context
import android.widget.Toast

internal fun showNoShareAppToast(context: Context) {
    Toast.makeText(context, "Не найдено приложения, чтобы поделиться", Toast.LENGTH_SHORT).show()
}
