/*
 * Holds the fixed UI fragments of the RNode device discovery step (labels, icons, button contents,
 * info cards and list spacers) as lambdas stored in object properties. Each property is
 * initialised once, when the object is first accessed, so every recomposition passes the very same
 * lambda instance to a slot, and Compose sees an unchanged parameter instead of a fresh
 * allocation. The receiver type of each lambda picks where it fits: RowScope for Button contents,
 * ColumnScope for Card contents, LazyItemScope for LazyColumn items, and plain lambdas for label,
 * placeholder and icon slots.
 */
package network.columba.app.ui.screens.rnode

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Usb
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Singleton lambda wrappers for stable Compose identity.
 */
internal object DeviceDiscoveryStepSingletons {
    val bluetoothLabel = @Composable { Text("Bluetooth") }
    /**
     * A null content description marks the icon as decorative, so accessibility services skip it;
     * the 18.dp size matches the other chip icons here.
     */
    val bluetoothIcon = @Composable { Icon(Icons.Default.Bluetooth, null, modifier = Modifier.size(18.dp)) }
    val wifiTcpLabel = @Composable { Text("Wi-Fi / TCP") }
    val wifiIcon = @Composable { Icon(Icons.Default.Wifi, null, modifier = Modifier.size(18.dp)) }
    val usbLabel = @Composable { Text("USB") }
    val usbIcon = @Composable { Icon(Icons.Default.Usb, null, modifier = Modifier.size(18.dp)) }
    val hostLabel = @Composable { Text("IP-адрес или имя хоста") }
    val hostHint = @Composable { Text("например, 10.0.0.1 или rnode.local") }
    /**
     * Unlike wifiIcon, no size modifier is set, so the icon keeps Material's default size.
     */
    val wifiIconOnly = @Composable { Icon(Icons.Default.Wifi, null) }
    /**
     * RowScope receiver lets this lambda be passed straight as Button or TextButton content;
     * closeButtonDialog and closeButtonManual render the same text as separate instances.
     */
    val closeButton: @Composable RowScope.() -> Unit = {
        Text("Закрыть")
    }
    val retryButton: @Composable RowScope.() -> Unit = {
        Text("Повторить")
    }
    /**
     * Card content for an in-progress pairing: a small spinner beside a status line, then a hint
     * asking for the PIN shown on the RNode display.
     */
    val pendingCard: @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.padding(16.dp)) {
            // CenterVertically lines up the 20.dp spinner with the text baseline region instead of
            // its top.
            Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    "Сопряжение…",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                )
            }
            // The hint text reuses onPrimaryContainer at 0.8 alpha, so this card only reads well
            // on a primary-container background.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                "Введите код PIN, отображаемый на дисплее RNode",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.8f),
            )
        }
    }
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text("Отмена")
    }
    val closeButtonDialog: @Composable RowScope.() -> Unit = {
        Text("Закрыть")
    }
    /**
     * Card content offering manual device entry, with the icon tinted onSurfaceVariant so it reads
     * as secondary to the title.
     */
    val manualCard: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Default.Edit, null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
            Spacer(modifier = Modifier.width(16.dp))
            Column {
                Text("Указать устройство вручную", style = MaterialTheme.typography.titleMedium)
                Text(
                    "Если вашего устройства нет в списке",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
    /**
     * LazyItemScope receiver means this fits LazyListScope.item; the spacers above and below
     * separate the heading from neighbouring list items.
     */
    val unreachableText: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            "Не удаётся выполнить сопряжение?",
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
    val refreshButton: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Refresh, null)
        Spacer(modifier = Modifier.width(8.dp))
        Text("Повторить поиск")
    }
    /**
     * 100.dp of empty space at the list end keeps the last items from sitting under overlaid
     * controls such as a floating button; listBottomSpacerAlt renders the same.
     */
    val listBottomSpacer: (@Composable LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(100.dp))
    }
    /**
     * Label and placeholder pair for the manual Bluetooth name field.
     */
    val bluetoothNameLabel = @Composable { Text("Имя устройства Bluetooth") }
    val exampleNameHint = @Composable { Text("Например, RNode 1234") }
    val bluetoothIconOnly = @Composable { Icon(Icons.Default.Bluetooth, null) }
    /**
     * Option labels for choosing between Bluetooth Classic and LE; classicOptionManual and
     * leOptionManual show the same text.
     */
    val classicOption = @Composable { Text("Bluetooth Classic") }
    val checkIcon = @Composable { Icon(Icons.Default.Check, null, modifier = Modifier.size(18.dp)) }
    val leOption = @Composable { Text("Bluetooth LE") }
    /**
     * Same icon and size as checkIcon, stored as its own instance.
     */
    val checkIconAlt = @Composable { Icon(Icons.Default.Check, null, modifier = Modifier.size(18.dp)) }
    val cancelManualButton: @Composable RowScope.() -> Unit = {
        Text("Отменить ручной ввод")
    }
    val pairButton: @Composable RowScope.() -> Unit = {
        Text("Сопряжение")
    }
    val classicOptionManual = @Composable { Text("Bluetooth Classic") }
    val leOptionManual = @Composable { Text("Bluetooth LE") }
    val closeButtonManual: @Composable RowScope.() -> Unit = {
        Text("Закрыть")
    }
    /**
     * Card content prompting the user to put the RNode into Bluetooth pairing mode, with the icon
     * tinted primary.
     */
    val bluetoothCard: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Default.Bluetooth, null, tint = MaterialTheme.colorScheme.primary)
            Spacer(modifier = Modifier.width(16.dp))
            Column {
                Text("Включите режим сопряжения Bluetooth", style = MaterialTheme.typography.titleMedium)
                Text(
                    "Выполните сопряжение RNode с телефоном по Bluetooth",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
    /**
     * Icon, 8.dp gap, then text inside a RowScope, the usual layout for a Button with a leading
     * icon.
     */
    val retryUsbButton: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Refresh, null)
        Spacer(modifier = Modifier.width(8.dp))
        Text("Повторить поиск USB-устройств")
    }
    val listBottomSpacerAlt: (@Composable LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(100.dp))
    }
    val allowButton: @Composable RowScope.() -> Unit = {
        Text("Разрешить")
    }
    val openSettingsButton: @Composable RowScope.() -> Unit = {
        Text("Открыть настройки Bluetooth")
    }
    /**
     * Label and fixed display text for a PIN field.
     */
    val pinLabel = @Composable { Text("Код PIN") }
    val pinValue = @Composable { Text("000000") }
    val cancelPinButton: @Composable RowScope.() -> Unit = {
        Text("Отмена")
    }
    val confirmButton: @Composable RowScope.() -> Unit = {
        Text("Подтвердить")
    }
    /**
     * Button contents for skipping to PIN entry and for leaving pairing mode.
     */
    val alreadyHavePinButton: @Composable RowScope.() -> Unit = {
        Text("У меня уже есть PIN")
    }
    val exitPairingButton: @Composable RowScope.() -> Unit = {
        Text("Выйти из режима сопряжения")
    }
}
