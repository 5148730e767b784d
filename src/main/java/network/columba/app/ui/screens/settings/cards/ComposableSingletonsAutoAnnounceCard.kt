/*
 * Keeps four fixed Russian captions as stored composable lambdas, each built once when the object
 * is first accessed; two take a RowScope receiver for row-content slots, and two take none,
 * fitting plain content slots.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Shared composable lambdas used by AutoAnnounceCard. */
object `ComposableSingletons$AutoAnnounceCardKt` {
    internal val confirmLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Подтверждать")
    }

    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Отмена")
    }

    internal val customIntervalTitle: @Composable () -> Unit = {
        Text(text = "Пользовательский интервал")
    }

    internal val hoursLabel: @Composable () -> Unit = {
        Text(text = "Часы")
    }
}
