/*
 * Keeps one shared composable lambda that draws the end-call icon for a voice call screen, built
 * once when the object initializes and reused until reassigned.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletons_VoiceCallScreenKt {
    @Suppress("UExpressionBody")
    internal var endCallIcon: @Composable () -> Unit =
        @Composable {
            Icon(
                imageVector = Icons.Default.CallEnd,
                contentDescription = "Конец вызова",
                modifier = Modifier.size(32.dp),
                tint = MaterialTheme.colorScheme.onError,
            )
        }
}
