/*
 * Holds the fixed parts of a Bluetooth LE connection status screen as composable lambdas kept in
 * one object, so each part is built once and the same instance can be reused on every
 * recomposition. Each lambda declares the scope it needs: none for the title and top bar icons,
 * RowScope for button contents, ColumnScope for card content and LazyItemScope for a list entry.
 * None of them keeps state or takes input; they read only the current MaterialTheme, so the order
 * they are called in does not matter.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.BluetoothDisabled
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsBleConnectionStatusScreen {
    val screenTitle: @Composable () -> Unit = {
        Text("Соединения BLE")
    }

    /**
     * The description is set because this icon appears with no text beside it, so it is the only
     * label a screen reader can announce.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Назад",
        )
    }

    val refreshIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = "Обновить",
        )
    }

    /**
     * The icon has no description because the text next to it already names the action; the 8.dp
     * spacer keeps the icon and label apart.
     */
    val enableBluetoothButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Bluetooth, contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text("Включи")
    }

    /**
     * The icon and the message share one theme color, so they stay the same shade when the color
     * scheme changes.
     */
    val bluetoothDisabledCardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSecondaryContainer,
            )
            Text(
                text = "Включите Bluetooth для поиска и подключения к узлам поблизости.",
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

    val bluetoothSettingsButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Settings,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("Настройки Bluetooth")
    }

    /**
     * A fixed 16.dp gap used as an item of a lazy list.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * Unlike the other button contents, this one is text only and has no icon.
     */
    val retryButtonText: @Composable RowScope.() -> Unit = {
        Text("Повторить")
    }

    val disconnectButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.BluetoothDisabled,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("Отключить")
    }
}
