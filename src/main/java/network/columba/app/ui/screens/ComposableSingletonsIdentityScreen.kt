/*
 * Holds prebuilt composable lambdas for the identity screen: dialog titles and body text, button
 * labels, and standalone icons. Each lambda is a fixed arrangement of Icon, Spacer and Text that
 * reads no outside state, so a single instance can be reused on every recomposition. Lambdas with
 * a RowScope receiver fit button content slots, while the plain ones fit title, text and icon
 * slots. There is no shared mutable state and no required call order.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shared, non-capturing composable content used by the identity screen. */
public object `ComposableSingletons$IdentityScreenKt` {
  internal val shutdownDialogTitle: @Composable () -> Unit = {
    Text("Остановить сетевой сервис?")
  }

  /**
   * The icon's contentDescription is null because the Text beside it already names the action, so
   * accessibility services read only the label. The 18dp icon and 8dp spacer set the gap before
   * the text.
   */
  internal val scanButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.QrCodeScanner, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Сканировать")
  }

  /**
   * Here the icon is the only visible content, so it carries its own contentDescription, unlike
   * the row contents that pair an icon with text.
   */
  internal val copyIdentityHashIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ContentCopy, contentDescription = "Копировать", modifier = Modifier.size(20.dp))
  }

  internal val shutdownConfirmButtonText: @Composable RowScope.() -> Unit = {
    Text("Остановить")
  }

  internal val restartNetworkButtonText: @Composable RowScope.() -> Unit = {
    Text("Перезапустить сеть")
  }

  internal val shutdownDialogText: @Composable () -> Unit = {
    Text(
      "Это остановит фоновый сервис Reticulum. Отправка и получение сообщений возобновятся после запуска сервиса.",
    )
  }

  /**
   * Identical to copyIdentityHashIcon but kept as a separate instance.
   */
  internal val copyDestinationHashIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ContentCopy, contentDescription = "Копировать", modifier = Modifier.size(20.dp))
  }

  /**
   * Uses the same icon, spacer and label layout as scanButtonContent.
   */
  internal val enableBluetoothButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Bluetooth, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Включи")
  }

  internal val identityTitle: @Composable () -> Unit = {
    Text("Ваша идентичность")
  }

  internal val stopNetworkButtonText: @Composable RowScope.() -> Unit = {
    Text("Остановить сеть")
  }

  internal val bluetoothSettingsButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Settings, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Настройки Bluetooth")
  }

  internal val shareButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Share, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Поделиться")
  }

  internal val interfaceDialogOkButtonText: @Composable RowScope.() -> Unit = {
    Text("ОК")
  }

  /**
   * There is no size modifier, so this icon uses the material3 default of 24dp instead of the 16
   * to 20dp sizes set elsewhere.
   */
  internal val closeBluetoothPromptIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, contentDescription = "Закрыть")
  }

  internal val shutdownCancelButtonText: @Composable RowScope.() -> Unit = {
    Text("Отмена")
  }

  /**
   * The order is reversed from the other buttons: the label comes first and the 16dp arrow follows
   * it, with no Spacer between them.
   */
  internal val viewDetailsButtonContent: @Composable RowScope.() -> Unit = {
    Text("Посмотреть детали")
    Icon(Icons.Default.ArrowForward, contentDescription = null, modifier = Modifier.size(16.dp))
  }
}
