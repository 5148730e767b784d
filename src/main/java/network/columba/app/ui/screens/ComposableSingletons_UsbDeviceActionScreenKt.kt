/*
 * Holds, as mutable properties of one object, the composable lambdas for a USB device screen: a
 * confirmation dialog's title, body and two button labels, a progress dialog shown while the saved
 * radio configuration is cleared and the device reset, an OK label, the screen title and a
 * back-arrow icon. Each lambda is built once when the object initializes and is shared by every
 * caller until reassigned.
 */
@file:Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")

package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletons_UsbDeviceActionScreenKt {
    internal var disableDialogTitle: @Composable () -> Unit = { Text("Транспортный режим для инвалидов?") }

    internal var disableDialogText: @Composable () -> Unit = { Text("Это позволит очистить сохраненную конфигурацию радиоприемника и сбросить устройство Он вернется в обычный режим, контролируемый хостом.") }

    /**
     * The RowScope receiver lets this and the other button labels fill content slots that run
     * inside a row.
     */
    internal var disableConfirmButtonText: @Composable RowScope.() -> Unit = { Text("Инвалид") }

    internal var disableCancelButtonText: @Composable RowScope.() -> Unit = { Text("Отмена") }

    internal var disablingDialogTitle: @Composable () -> Unit = { Text("Отключение транспорта") }

    /**
     * Progress row shown while the configuration is cleared and the device reset.
     */
    internal var disablingText: @Composable () -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // No progress value is passed, so the spinner is indeterminate; the fixed 24 dp keeps
            // it small beside the text.
            CircularProgressIndicator(Modifier.size(24.dp))
            Text("Очистка конфигурации и сброс устройства...")
        }
    }

    /**
     * Empty body, so any dialog using it as its confirm slot draws no confirm button.
     */
    internal var disablingConfirmButton: @Composable () -> Unit = { }

    internal var okButtonText: @Composable RowScope.() -> Unit = { Text("\u041e\u041a") }

    internal var screenTitle: @Composable () -> Unit = { Text("Устройство USB подключено") }

    @Suppress("UExpressionBody")
    internal var backIcon: @Composable () -> Unit =
        @Composable {
            // The contentDescription gives screen readers a label for the arrow, and the
            // AutoMirrored icon flips in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Назад",
            )
        }
}
