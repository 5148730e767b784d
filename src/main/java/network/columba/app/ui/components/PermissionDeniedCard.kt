/*
 * Holds the open-settings button label as one shared lambda instance.
 */
package network.columba.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private val openSettingsLabelLambda: @Composable RowScope.() -> Unit = @Composable { Text("Открытые настройки") }
