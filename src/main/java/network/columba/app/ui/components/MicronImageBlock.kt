package network.columba.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * The null description marks the lock as decorative, so screen readers skip it.
 */
private val lockIconLambda: @Composable () -> Unit = @Composable { Icon(Icons.Outlined.Lock, contentDescription = null) }
