/*
 * Shows a scrolling list of contacts, each with a checkbox-style row whose selection lives in a
 * caller-owned MutableState set of destination hashes. Toggling a row replaces that set with a new
 * one, which recomposes every row that reads it.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import network.columba.app.data.model.EnrichedContact

@Composable
internal fun AllowedRequestersListContent(
    items: List<EnrichedContact>,
    selectedHashes: MutableState<Set<String>>,
) {
    LazyColumn {
        items(items) { contact ->
            val isSelected = contact.destinationHash in selectedHashes.value
            // The cached lambda reads selectedHashes.value when called, so it always
            // updates the current set, not the one seen when it was remembered.
            val onToggle =
                remember(contact) {
                    { checked: Boolean ->
                        selectedHashes.value =
                            if (checked) {
                                // Adding a hash already in the set, or removing one that is
                                // absent, leaves the set's contents unchanged.
                                selectedHashes.value + contact.destinationHash
                            } else {
                                selectedHashes.value - contact.destinationHash
                            }
                    }
                }
            ContactSelectionRow(
                contact = contact,
                isSelected = isSelected,
                onToggle = onToggle,
            )
        }
    }
}
