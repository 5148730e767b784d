/*
 * Stores one small add icon as a composable lambda with no receiver, built once on first access to
 * the object.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shared composable lambdas used by BottomNavigationCard. */
object `ComposableSingletons$BottomNavigationCardKt` {
    /**
     * Sized at 16.dp instead of Material's default 24.dp; the null description keeps screen
     * readers silent on it.
     */
    internal val addIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
    }
}
