/*
 * Supplies three fixed Russian captions as stored composable lambdas for row-content slots, each
 * built once on first access to the object, so recompositions reuse the same instance.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shared composable lambdas used by BatteryOptimizationCard. */
object `ComposableSingletons$BatteryOptimizationCardKt` {
    /**
     * Icon and text sit side by side in the caller's row, with an 8.dp spacer between them; the
     * null description marks the icon as decorative, so screen readers announce only the text.
     */
    internal val viewBatterySettingsLabel: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Settings,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "Посмотреть настройки батареи")
    }

    internal val requestExemptionLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Запрос об освобождении")
    }

    internal val openBatterySettingsLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Открытые настройки батареи вручную")
    }
}
