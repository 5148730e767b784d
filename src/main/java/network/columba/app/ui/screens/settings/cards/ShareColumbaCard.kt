/*
 * Renders a collapsible settings card with a single outlined button that calls
 * onNavigateToApkSharing, so the caller decides where that leads. Expansion state is hoisted:
 * isExpanded comes from the caller and toggles go back through onExpandedChange.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import network.columba.app.ui.components.CollapsibleSettingsCard

@Composable
fun ShareColumbaCard(
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onNavigateToApkSharing: () -> Unit,
) {
    // Title and description are Russian string literals, not stringResource lookups, so they show
    // the same text in every locale.
    CollapsibleSettingsCard(
        title = "Поделиться приложением",
        icon = Icons.Default.Download,
        isExpanded = isExpanded,
        onExpandedChange = onExpandedChange,
    ) {
        Text(
            text = "Поделиться приложением без доступа к интернету",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        OutlinedButton(
            onClick = onNavigateToApkSharing,
            modifier = Modifier.fillMaxWidth(),
        ) {
            shareColumbaButtonLabel()
        }
    }
}
