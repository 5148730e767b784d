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
    selectedHashesDelegate: MutableState<Set<String>>,
) {
    LazyColumn {
        items(items) { contact ->
            val isSelected = contact.destinationHash in selectedHashesDelegate.value
            // The cached lambda reads selectedHashesDelegate.value when called, so it always
            // updates the current set, not the one seen when it was remembered.
            val onToggle =
                remember(contact) {
                    { checked: Boolean ->
                        selectedHashesDelegate.value =
                            if (checked) {
                                // Set semantics: re-adding or removing an absent hash leaves the
                                // set unchanged.
                                selectedHashesDelegate.value + contact.destinationHash
                            } else {
                                selectedHashesDelegate.value - contact.destinationHash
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
