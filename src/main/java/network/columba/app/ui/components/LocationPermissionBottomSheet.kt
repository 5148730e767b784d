package network.columba.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * A literal label rather than a string resource, so it is never translated.
 */
private val locationPermissionNotNowLambda: @Composable RowScope.() -> Unit = @Composable { Text("Не сейчас") }
