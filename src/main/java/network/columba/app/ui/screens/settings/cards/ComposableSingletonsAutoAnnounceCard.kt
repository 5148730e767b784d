package network.columba.app.ui.screens.settings.cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Shared composable lambdas used by AutoAnnounceCard. */
object `ComposableSingletons$AutoAnnounceCardKt` {
    /**
     * The RowScope receiver means this label is placed inside a Row-based slot.
     */
    internal val `lambda$1643789686`: @Composable RowScope.() -> Unit = {
        Text(text = "Подтверждать")
    }

    internal val `lambda$_594267129`: @Composable RowScope.() -> Unit = {
        Text(text = "Отмена")
    }

    /**
     * This lambda takes no receiver, so it fits slots whose content is not row-scoped.
     */
    internal val `lambda$_1365784862`: @Composable () -> Unit = {
        Text(text = "Пользовательский интервал")
    }

    internal val `lambda$703618609`: @Composable () -> Unit = {
        Text(text = "Часы")
    }
}
