/*
 * Renders a collapsible settings card whose expanded state is held by the caller and changed
 * through onExpandedChange. When expanded, it shows a short description of exporting identities,
 * messages and contacts or importing a backup. Below that is a full-width outlined button. The
 * button only calls onNavigateToMigration; the migration work itself happens wherever that
 * callback leads.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ImportExport
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import network.columba.app.ui.components.CollapsibleSettingsCard

/**
 * Card for data migration/export import functionality.
 */
@Composable
fun DataMigrationCard(
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onNavigateToMigration: () -> Unit,
) {
    CollapsibleSettingsCard(
        title = "Миграция данных",
        icon = Icons.Default.ImportExport,
        isExpanded = isExpanded,
        onExpandedChange = onExpandedChange,
    ) {
        Text(
            "Экспорт ваших данных (идентификаций, сообщений, контактов) для передачи другое устройство или импорт из предыдущей резервной копии.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        OutlinedButton(
            onClick = onNavigateToMigration,
            modifier = Modifier.fillMaxWidth(),
            content = `ComposableSingletons$DataMigrationCardKt`.exportImportLabel,
        )
    }
}
