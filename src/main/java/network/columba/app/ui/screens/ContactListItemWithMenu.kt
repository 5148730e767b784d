/*
 * Draws one contact row as a list item whose trailing button opens a menu of actions, and each
 * menu item closes the menu before calling its callback. The row keeps two pieces of local state:
 * whether the menu is open, and the contact's last looked-up location. The location decides
 * whether the map entry is offered. It is fetched through getLocation in a coroutine that restarts
 * whenever the contact hash or the tick changes.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import network.columba.app.R
import network.columba.app.data.db.entity.ContactStatus
import network.columba.app.data.model.EnrichedContact

/**
 * One contact row: its name and hash, with a menu to pin, edit the nickname, view details, locate
 * on map (only when a location is known; looked up again on each [timestampTick]) and delete.
 */
@Composable
fun ContactListItemWithMenu(
    contact: EnrichedContact,
    timestampTick: Long,
    onClick: () -> Unit,
    onPinClick: () -> Unit,
    onEditNickname: () -> Unit,
    onViewDetails: () -> Unit,
    onDelete: () -> Unit,
    onLocateOnMap: () -> Unit,
    getLocation: suspend (String) -> Pair<Double, Double>?,
) {
    // Local to this row. The only writes are opening it from the trailing button and closing it
    // from a menu item or an outside tap.
    var showMenu by remember { mutableStateOf(false) }
    // Keyed on the hash, so a row reused for another contact starts again from null. It never
    // shows the previous contact's map entry before its own lookup returns.
    var location by remember(contact.destinationHash) { mutableStateOf<Pair<Double, Double>?>(null) }
    // Re-runs on each new tick as well as on a new hash. Compose cancels the running lookup when
    // either key changes, so a result for an old key is never written. A null result hides the map
    // entry.
    LaunchedEffect(contact.destinationHash, timestampTick) { location = getLocation(contact.destinationHash) }
    // Both PENDING_IDENTITY and UNRESOLVED count as pending and show the pending message in place
    // of the hash. Any other status shows the hash line.
    val pending = contact.status == ContactStatus.PENDING_IDENTITY || contact.status == ContactStatus.UNRESOLVED
    ListItem(
        modifier = Modifier.clickable(onClick = onClick),
        headlineContent = { Text(contact.displayName, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        supportingContent = {
            Text(
                if (pending) stringResource(R.string.contacts_pending_identity) else contact.destinationHash,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
        leadingContent = if (contact.isPinned) ({ Icon(Icons.Default.PushPin, contentDescription = null) }) else null,
        trailingContent = {
            Box {
                // The menu below shares this Box with the button, which is what places the menu at
                // the button.
                IconButton(onClick = { showMenu = true }, content = ComposableSingletons.ContactsScreenKt.moreOptionsIcon)
                DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                    // The label flips with the pin state, but pinning and unpinning call the same
                    // onPinClick with no argument.
                    DropdownMenuItem(
                        text = { Text(stringResource(if (contact.isPinned) R.string.contacts_unpin else R.string.contacts_pin)) },
                        leadingIcon = { Icon(Icons.Default.PushPin, contentDescription = null) },
                        onClick = {
                            showMenu = false
                            onPinClick()
                        },
                    )
                    DropdownMenuItem(
                        text = ComposableSingletons.ContactsScreenKt.editNicknameMenuText,
                        leadingIcon = ComposableSingletons.ContactsScreenKt.editNicknameMenuIcon,
                        onClick = {
                            showMenu = false
                            onEditNickname()
                        },
                    )
                    DropdownMenuItem(
                        text = ComposableSingletons.ContactsScreenKt.viewDetailsMenuText,
                        leadingIcon = ComposableSingletons.ContactsScreenKt.viewDetailsMenuIcon,
                        onClick = {
                            showMenu = false
                            onViewDetails()
                        },
                    )
                    // Read on each recomposition, so the entry appears or disappears as soon as a
                    // lookup returns a location or null.
                    if (location != null) {
                        DropdownMenuItem(
                            text = ComposableSingletons.ContactsScreenKt.locateOnMapMenuText,
                            leadingIcon = ComposableSingletons.ContactsScreenKt.locateOnMapMenuIcon,
                            onClick = {
                                showMenu = false
                                onLocateOnMap()
                            },
                        )
                    }
                    // Delete has no leading icon, and its whole text slot is a single Row.
                    DropdownMenuItem(
                        text = { Row(content = ComposableSingletons.ContactsScreenKt.deleteContactMenuContent) },
                        onClick = {
                            showMenu = false
                            onDelete()
                        },
                    )
                }
            }
        },
    )
}
