/*
 * Supplies the message detail screen's top-bar pieces as shared composable lambdas: a back-arrow
 * icon and a bold title.
 */
package network.columba.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal object `ComposableSingletons$MessageDetailScreenKt` {
  /**
   * The AutoMirrored icon flips in right-to-left layouts, so back points the right way.
   */
  internal val backIcon: @Composable () -> Unit = {
        Icon(
          Icons.AutoMirrored.Filled.ArrowBack,
          contentDescription = "Назад")
  }

  /**
   * titleLarge sets size and the other text styles, and fontWeight overrides only the weight.
   */
  internal val screenTitle: @Composable () -> Unit = {
        Text(
            text = "Подробности сообщения",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold)
  }
}
