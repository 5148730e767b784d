/*
 * Renders the ordered relays as cards. Each card has up and down arrows, a delete button, a row of
 * network-restriction chips, an optional failure message and, on rows that are not active, a "use
 * now" button. The component holds no state of its own: every action is reported through a
 * callback, and the list changes only when the caller passes new nodes. A reorder sends the whole
 * list of destination hashes in the new order, not a single move, so the receiver can store that
 * list as it is.
 */
package network.columba.app.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import network.columba.app.R
import network.columba.app.data.repository.PreferredPropagationNodeRepository

/**
 * The preferred relays in their order, each with move up/down, its network restriction, "use now"
 * and remove. [onReorder] gets the whole new order of hashes.
 */
@Composable
fun PropagationNodeReorderList(
    nodes: List<PropagationNodeRow>,
    onReorder: (List<String>) -> Unit,
    onRestrictionChange: (String, String) -> Unit,
    onRemove: (String) -> Unit,
    onActivateNow: (String) -> Unit,
) {
    // 8dp separates the cards from each other.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // index is the row's position in nodes when it is composed, and the arrow handlers capture
        // it. This means they act on the order in which the list was last drawn.
        nodes.forEachIndexed { index, node ->
            val hashes = nodes.map { it.destinationHash }
            // Builds a copy with this row's hash taken out and put back at position to. For
            // example, with [a, b, c], index 2 and to = 1, removing gives [a, b] and inserting
            // gives [a, c, b].
            fun moved(to: Int) = hashes.toMutableList().apply { add(to, removeAt(index)) }
            // The test tag holds the hash so UI tests can find a row. The active relay gets
            // secondaryContainer so it stands out from the others.
            Card(
                modifier = Modifier.fillMaxWidth().testTag("prop_node_row_${node.destinationHash}"),
                colors =
                    CardDefaults.cardColors(
                        containerColor =
                            if (node.isActive) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surfaceVariant,
                    ),
            ) {
                // Inside each card come the main row, the chips, the failure text and the activate
                // button, stacked in that order.
                Column(modifier = Modifier.padding(12.dp)) {
                    // Both lines of text share the row's spare width, and the three buttons keep
                    // their natural size.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(modifier = Modifier.weight(1f)) {
                            // The display name is cut to one line with an ellipsis, so a long name
                            // cannot push the buttons off the row.
                            Text(node.displayName, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
                            // Shows the first 12 characters of the hash. A shorter hash is shown
                            // whole.
                            Text(node.destinationHash.take(12), style = MaterialTheme.typography.bodySmall)
                        }
                        // The button is disabled on the first row. This keeps moved from being
                        // called with -1, which would make add throw.
                        IconButton(onClick = { onReorder(moved(index - 1)) }, enabled = index > 0) {
                            Icon(Icons.Default.ArrowUpward, stringResource(R.string.relay_move_up))
                        }
                        // The button is disabled on the last row, for the same reason: moved(size)
                        // would be out of range.
                        IconButton(onClick = { onReorder(moved(index + 1)) }, enabled = index < nodes.lastIndex) {
                            Icon(Icons.Default.ArrowDownward, stringResource(R.string.relay_move_down))
                        }
                        // Removal passes only the hash, with no confirmation here.
                        IconButton(onClick = { onRemove(node.destinationHash) }, modifier = Modifier.testTag("prop_node_remove_${node.destinationHash}")) {
                            Icon(Icons.Default.Delete, stringResource(R.string.delete))
                        }
                    }
                    // This row scrolls sideways, so all three chips stay reachable on narrow
                    // screens.
                    Row(
                        modifier = Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // A chip is selected when its constant equals the node's restriction, and
                        // a value that matches none leaves every chip unselected. Tapping the chip
                        // that is already selected still reports it.
                        RESTRICTIONS.forEach { (restriction, label) ->
                            FilterChip(
                                selected = node.networkRestriction == restriction,
                                onClick = { onRestrictionChange(node.destinationHash, restriction) },
                                label = { Text(stringResource(label), style = MaterialTheme.typography.labelSmall) },
                            )
                        }
                    }
                    // The failure reason appears only when it is non-null, and it is drawn in the
                    // error colour.
                    node.failureReason?.let {
                        Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                    }
                    // The relay that is already active gets no "use now" button.
                    if (!node.isActive) {
                        TextButton(onClick = { onActivateNow(node.destinationHash) }) { Text(stringResource(R.string.relay_use_now)) }
                    }
                }
            }
        }
    }
}

/**
 * Pairs of a restriction value and its label resource, listed in the order the chips are shown.
 */
private val RESTRICTIONS =
    listOf(
        PreferredPropagationNodeRepository.RESTRICTION_ANY to R.string.relay_restriction_any,
        PreferredPropagationNodeRepository.RESTRICTION_WIFI to R.string.interface_restriction_wifi_only,
        PreferredPropagationNodeRepository.RESTRICTION_CELLULAR to R.string.interface_restriction_cellular_only,
    )
