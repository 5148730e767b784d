/*
 * Lists contacts as single-choice rows for picking a group host, marking the row whose destination
 * hash matches selectedHash. Tapping a row passes that contact to onContactSelected.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import network.columba.app.data.model.EnrichedContact

@Composable
internal fun GroupHostPickerListContent(
    items: List<EnrichedContact>,
    onContactSelected: (EnrichedContact) -> Unit,
    selectedHash: String,
) {
    LazyColumn {
        items(items) { contact ->
            val isSelected = contact.destinationHash.equals(selectedHash, ignoreCase = true)
            val onClick =
                remember(onContactSelected, contact) {
                    {
                        onContactSelected(contact)
                    }
                }
            GroupHostContactRow(
                contact = contact,
                isSelected = isSelected,
                onClick = onClick,
            )
        }
    }
}
