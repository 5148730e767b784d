/*
 * Two stateless building blocks for settings screens. The collapsible card only reads isExpanded
 * and reports the toggled value through onExpandedChange, so nothing changes on screen until the
 * caller stores that value and recomposes. The restart banner shows a fixed message, and it shows
 * a restart button only when it is given a callback.
 */
package network.columba.app.ui.components

import androidx.compose.ui.res.stringResource
import network.columba.app.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * A settings card whose header (icon, title, [headerActions]) toggles the [content] below it.
 * The caller owns [isExpanded].
 */
@Composable
fun CollapsibleSettingsCard(
    title: String,
    icon: ImageVector,
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    headerActions: @Composable () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // The card spans the full width, so stacked cards line up on their edges.
    Card(modifier = Modifier.fillMaxWidth()) {
        // spacedBy puts 12dp between the header and the content, and it has any effect only while
        // the content is shown.
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The callback gets the negated current value. For example, a collapsed card (false)
            // sends true, and the card opens only once the caller passes true back.
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onExpandedChange(!isExpanded) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative and has no content description, because the title text
                // next to it already names the card.
                Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                Spacer(Modifier.width(12.dp))
                // Weight 1f gives the title all the width that is left, which pushes the header
                // actions and the chevron to the right edge.
                Text(title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                headerActions()
                // While the card is expanded it shows ExpandLess, which points to what a tap will
                // do.
                Icon(if (isExpanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore, contentDescription = null)
            }
            // The content is composed only while the card is expanded, so any state remembered
            // inside it is dropped when the card collapses.
            if (isExpanded) content()
        }
    }
}

/** Says that changed network settings apply after the service restarts; [onRestart] adds the button. */
@Composable
fun ServiceRestartBanner(onRestart: (() -> Unit)? = null) {
    // The banner is a full-width card, so it lines up with the settings cards around it.
    Card(modifier = Modifier.fillMaxWidth()) {
        // The message and the optional button share a single row and are centred vertically
        // against each other.
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f lets the message wrap in the space that is left, so the button keeps its
            // full size.
            Text(
                stringResource(R.string.settings_restart_banner),
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.weight(1f),
            )
            // With a null onRestart the banner only informs the user and offers no action.
            if (onRestart != null) {
                // Tapping the button calls onRestart directly, and the banner holds no state of
                // its own.
                TextButton(onClick = onRestart) { Text(stringResource(R.string.settings_restart)) }
            }
        }
    }
}
