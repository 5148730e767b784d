/*
 * Holds fixed Compose content blocks for the firmware selection step as lambdas stored once in an
 * object. Callers therefore reuse the same lambda instances rather than creating new ones on each
 * recomposition. None of the lambdas takes parameters, and they read only theme values. Each
 * receiver type matches where a block fits: ColumnScope for column bodies, RowScope for button
 * contents, and no receiver for plain composable slots.
 */
package network.columba.app.ui.screens.flasher.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Shared composable content blocks used by the firmware selection step.
internal object FirmwareSelectionStepSingletons {
/**
 * Card body with a title and an explanation separated by a 4 dp gap. Both texts use
 * onTertiaryContainer, so they have proper contrast only on a tertiaryContainer surface.
 */
internal val cardContent: @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = "О компании MicroReticulum", color = MaterialTheme.colorScheme.onTertiaryContainer, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Medium)
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = "MicroReticulum запускает встроенный транспортный стек Reticulum на самом устройстве Устройство работает как автономный ретранслятор и не подключается к приложению в качестве радиоинтерфейса.\n\nПосле мигания вам будет предложено настроить параметры радиоприемника для режима транспортировки.", color = MaterialTheme.colorScheme.onTertiaryContainer, style = MaterialTheme.typography.bodySmall)
        }
    }
/**
 * The RowScope receiver lets this fill a button's content slot directly.
 */
internal val skipFlashingButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Только резервирование (Skip Flashing)")
    }
internal val frequencyLabel868: @Composable () -> Unit = {
                        Text("868/915 MHz")
                    }
internal val frequencyLabel433: @Composable () -> Unit = {
                        Text("433 MHz")
                    }
/**
 * Static label text; it carries no state or input handling.
 */
internal val zipLinkLabel: @Composable () -> Unit = {
                        Text("Ссылка на ZIP с прошивкой")
                    }
/**
 * Sample address text only; nothing here checks or uses what the user types.
 */
internal val exampleUrlText: @Composable () -> Unit = {
                        Text("https://example.com/firmware.zip")
                    }
/**
 * Padded 12 dp by 8 dp and colored like the card text, for placement inside the same
 * tertiary-container column.
 */
internal val waitingText: @Composable ColumnScope.() -> Unit = {
                Text(
                    text = "Будет загружаться, когда начнется мигание",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                )
            }
/**
 * Button content for picking a local archive file.
 */
internal val selectZipLabel: @Composable RowScope.() -> Unit = {
                    Text("Выберите файл .zip")
                }
}
