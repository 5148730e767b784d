/*
 * Holds one composable lambda that shows a fixed text label inside a row; as an object property,
 * every reference gets the same instance.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$VoiceCallPermissionsCardKt` {
    // Button content: label of the "open settings" button
    internal val openSettingsLabel: @Composable RowScope.() -> Unit = {
        Text("Открытые настройки")
    }
}
