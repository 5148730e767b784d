/*
 * Holds fixed Compose UI blocks. Each block is a lambda stored in a val of this object, so it is
 * created once, when the object is first used, and every caller gets that same instance. The
 * blocks share no state. The ones with a ColumnScope or RowScope receiver can only be called
 * inside that scope. Colors and text styles are read from MaterialTheme when the block composes,
 * so they follow whatever theme is active there.
 */
package network.columba.app.ui.screens.flasher.steps

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// Shared composable content blocks used by the flash progress step.
internal object `ComposableSingletons$FlashProgressStepKt` {
    /**
     * The scope argument is ignored, so the text does not depend on the column it sits in.
     */
    internal val keepConnectedNote: @Composable ColumnScope.() -> Unit =
            {
                Text(
                    text = "Не отключайте устройство во время мигания.",
                    modifier = Modifier.padding(12.dp),
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

    /**
     * RowScope receiver fits row-content slots such as a Material3 Button body. The error color
     * marks cancelling as the destructive choice.
     */
    internal val cancelFlashLabel: @Composable RowScope.() -> Unit =
            {
                Text(
                    text = "Отменить Flash",
                    color = MaterialTheme.colorScheme.error,
                )
            }

    /**
     * No color or style is set, so the text takes the content color and text style that the
     * enclosing slot provides.
     */
    internal val cancelDismissLabel: @Composable RowScope.() -> Unit =
            {
                Text(text = "Отмена")
            }

    /**
     * Asks the user to press RESET and then the button below. The onPrimaryContainer color reads
     * correctly only on a primary-container background.
     */
    internal val pressResetNote: @Composable ColumnScope.() -> Unit =
            {
                Text(
                    text = "Нажмите кнопку RESET (RST) на вашем устройстве, а затем нажмите кнопку ниже, чтобы продолжить предоставление.",
                    modifier = Modifier.padding(12.dp),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

    /**
     * Label for acknowledging that the reset was done.
     */
    internal val resetDoneLabel: @Composable RowScope.() -> Unit =
            {
                Text(
                    text = "Я сбросил устройство",
                )
            }

    /**
     * No styling is set, so like the other plain labels it inherits the slot's defaults.
     */
    internal val continueFlashingLabel: @Composable RowScope.() -> Unit =
            {
                Text(text = "Продолжение Flashing")
            }

    /**
     * These blocks take no scope receiver, so they fit slots that are not row or column content.
     */
    internal val cancelTitle: @Composable () -> Unit =
            {
                Text(text = "Отменить вспышку?")
            }

    /**
     * Warns that aborting may leave the device unusable and needing the bootloader. Like
     * cancelTitle, it has no receiver.
     */
    internal val cancelText: @Composable () -> Unit =
            {
                Text(text = "Прерывание процесса вспышки может привести ваше устройство в непригодное состояние Возможно, вам придется использовать загрузчик для восстановления.")
            }

    /**
     * Shares padding, alignment and bodySmall style with the other two notes. The three notes
     * differ only in text and container color role: tertiary, primary and secondary.
     */
    internal val provisioningNote: @Composable ColumnScope.() -> Unit =
            {
                Text(
                    text = "Настройка идентификации устройства и проверка прошивки может занять некоторое время.",
                    modifier = Modifier.padding(12.dp),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
}
