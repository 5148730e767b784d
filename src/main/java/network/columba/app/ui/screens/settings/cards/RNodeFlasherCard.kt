/*
 * Renders a collapsible settings card that offers two firmware tools: a filled button that calls
 * onOpenFlasher and an outlined button that calls onOpenPyxisUpdater. The card keeps no state of
 * its own. The caller owns the expanded flag, receives toggles through onExpandedChange, and must
 * pass the new value back as isExpanded for the card to open or close. What each tool opens is
 * left entirely to the two callbacks.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Memory
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import network.columba.app.R
import network.columba.app.ui.components.CollapsibleSettingsCard

@Composable
fun RNodeFlasherCard(
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onOpenFlasher: () -> Unit,
    onOpenPyxisUpdater: () -> Unit,
) {
    CollapsibleSettingsCard(
        title = stringResource(R.string.firmware_flashers_title),
        icon = Icons.Default.Memory,
        isExpanded = isExpanded,
        onExpandedChange = onExpandedChange,
    ) {
        Text(
            text = stringResource(R.string.firmware_flashers_description),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Second, smaller note in bodySmall style, shown under the general description before the
        // buttons.
        Text(
            text = stringResource(R.string.firmware_flashers_pyxis_preserves_data),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // The filled style gives the general flasher more visual weight than the outlined Pyxis
        // option below it.
        Button(
            onClick = onOpenFlasher,
            modifier = Modifier.fillMaxWidth(),
        ) {
            flasherButtonLabel()
        }
        // Fixed 8 dp gap so the two full-width buttons don't sit flush against each other.
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedButton(
            onClick = onOpenPyxisUpdater,
            modifier = Modifier.fillMaxWidth(),
        ) {
            pyxisUpdaterButtonLabel()
        }
    }
}
