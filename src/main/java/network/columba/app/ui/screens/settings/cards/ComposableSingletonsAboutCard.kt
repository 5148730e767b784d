/*
 * Holds one fixed Russian button caption as a stored composable lambda, built once on first access
 * and reused across recompositions.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Shared composable lambdas used by AboutCard. */
object `ComposableSingletons$AboutCardKt` {
    internal val openReleasePageLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Открыть страницу версии")
    }
}
