/*
 * Stores one icon-and-text caption as a composable lambda for row-content slots, built once on
 * first access to the object and reused on recomposition.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ImportExport
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shared composable lambdas used by DataMigrationCard. */
object `ComposableSingletons$DataMigrationCardKt` {
    /**
     * The 18.dp icon, decorative because of its null description, is followed by an 8.dp gap and
     * then the fixed Russian caption, all laid out in the caller's row.
     */
    internal val exportImportLabel: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.ImportExport,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "Экспорт/импорт данных")
    }
}
