/*
 * Holds the map screen's fixed icons and button contents as composable lambdas kept in one object,
 * so callers pass the same lambda instance on every use. None of them capture state, and the only
 * value they read at run time is the theme's colors. The receiver type decides where each one can
 * go: the RowScope ones fit row-based slots such as a Material3 Button's content, and the single
 * BoxScope one needs a box-scoped slot. Visible texts and accessibility descriptions are fixed
 * Russian strings.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Radio
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Every member is an immutable val with no captured values, so reading it returns the same object
 * each time.
 */
internal object `ComposableSingletons$MapScreenKt` {
  /**
   * The BoxScope receiver lets this be passed only where box-scoped content is expected, unlike
   * the receiver-less icons below.
   */
  internal val layersIcon: @Composable BoxScope.() -> Unit = {
        Icon(Icons.Filled.Layers, contentDescription = "Картографические слои")
  }

  internal val `lambda$1263402378`: @Composable () -> Unit = {
  }

  internal val offlineMapsIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Download, contentDescription = "Оффлайн карты")
  }

  internal val myLocationIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.MyLocation, contentDescription = "Мое местоположение")
  }

  /**
   * The icon has a null description because the Text beside it already labels the button; the 18dp
   * icon and 8dp spacer set the row's spacing.
   */
  internal val copyCoordinatesButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
          Icons.Filled.ContentCopy,
          contentDescription = null,
          modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(
          text = "Копировать парам"
        )
  }

  internal val useForRNodeButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
          Icons.Filled.Radio,
          contentDescription = null,
          modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(
          text = "Используется для RNode"
        )
  }

  /**
   * The onSurfaceVariant tint is read from the theme during composition, so it follows the active
   * color scheme; closeUnavailableCardIcon has the same content.
   */
  internal val closeMarkerCardIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Close,
            contentDescription = "Закрыть",
            tint = MaterialTheme.colorScheme.onSurfaceVariant)
  }

  /**
   * Text only, with no icon; the RowScope receiver still fits a button content slot.
   */
  internal val enableHttpSourceButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Включить HTTP Map Source")
  }

  internal val downloadOfflineMapsButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Скачать Offline Maps First")
  }

  internal val closeUnavailableCardIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Close,
            contentDescription = "Закрыть",
            tint = MaterialTheme.colorScheme.onSurfaceVariant)
  }
}
