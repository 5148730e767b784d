/*
 * Holds fixed composable lambdas for an image options sheet: Russian text labels for saving and
 * sharing, plus save and share icons. Each lambda is created once inside this object and reused as
 * slot content.
 */
package network.columba.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Stateless leaf content for the image options sheet. */
internal object ComposableSingletonsImageOptionsSheetKt {
  /**
   * Labels are hard-coded strings rather than string resources, so they do not follow the device
   * locale.
   */
  internal val saveToDeviceText: @Composable () -> Unit = {
    Text(text = "Сохранить на устройстве")
  }

  internal val saveToFolderText: @Composable () -> Unit = {
    Text(text = "Сохранить в папке на вашем устройстве")
  }

  /**
   * A null contentDescription marks the icon as decorative for accessibility services.
   */
  internal val saveIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Save,
      contentDescription = null,
      tint = MaterialTheme.colorScheme.primary,
    )
  }

  internal val shareText: @Composable () -> Unit = {
    Text(text = "Поделиться")
  }

  internal val shareViaOtherAppText: @Composable () -> Unit = {
    Text(text = "Поделиться через другое приложение")
  }

  /**
   * The tint is read from MaterialTheme at composition time, so it follows the active color
   * scheme.
   */
  internal val shareIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Share,
      contentDescription = null,
      tint = MaterialTheme.colorScheme.primary,
    )
  }
}
