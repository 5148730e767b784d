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
  internal val `lambda$-1514083828`: @Composable () -> Unit = {
    Text("Остановить сетевой сервис?")
  }

  /**
   * The icon has no content description because the text beside it already names the action. The
   * 8.dp spacer keeps the icon and label apart in the button row.
   */
  internal val `lambda$-223311070`: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.QrCodeScanner, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Сканировать")
  }

  /**
   * This icon-only content carries its own description, since no text beside it would otherwise
   * name the action for screen readers.
   */
  internal val `lambda$-1166479978`: @Composable () -> Unit = {
    Icon(Icons.Default.ContentCopy, contentDescription = "Копировать", modifier = Modifier.size(20.dp))
  }

  internal val `lambda$-1284637645`: @Composable RowScope.() -> Unit = {
    Text("Остановить")
  }

  internal val `lambda$-251413163`: @Composable RowScope.() -> Unit = {
    Text("Перезапустить сеть")
  }

  /**
   * The message tells the user that sending and receiving stay stopped until the service is
   * started again.
   */
  internal val `lambda$171816107`: @Composable () -> Unit = {
    Text(
      "Это остановит фоновый сервис Reticulum. Отправка и получение сообщений возобновятся после запуска сервиса.",
    )
  }

  internal val `lambda$226453431`: @Composable () -> Unit = {
    Icon(Icons.Default.ContentCopy, contentDescription = "Копировать", modifier = Modifier.size(20.dp))
  }

  internal val `lambda$421980216`: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Bluetooth, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Включи")
  }

  internal val `lambda$437415711`: @Composable () -> Unit = {
    Text("Ваша идентичность")
  }

  internal val `lambda$446661463`: @Composable RowScope.() -> Unit = {
    Text("Остановить сеть")
  }

  internal val `lambda$469778744`: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Settings, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Настройки Bluetooth")
  }

  internal val `lambda$572987876`: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Share, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Поделиться")
  }

  internal val `lambda$590828837`: @Composable RowScope.() -> Unit = {
    Text("ОК")
  }

  /**
   * The close icon is labelled because it is shown without any accompanying text.
   */
  internal val `lambda$620929663`: @Composable () -> Unit = {
    Icon(Icons.Default.Close, contentDescription = "Закрыть")
  }

  internal val `lambda$2087162225`: @Composable RowScope.() -> Unit = {
    Text("Отмена")
  }

  /**
   * The label comes before the arrow, so the arrow trails the text. The arrow needs no description
   * because the text already names the action.
   */
  internal val `lambda$1283555441`: @Composable RowScope.() -> Unit = {
    Text("Посмотреть детали")
    Icon(Icons.Default.ArrowForward, contentDescription = null, modifier = Modifier.size(16.dp))
  }
}
