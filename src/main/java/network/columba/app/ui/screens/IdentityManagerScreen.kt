/*
 * Draws one stored identity as a card with its name, hash and an active marker, plus an overflow
 * menu of actions. The menu's open flag is local to the card; every menu item first closes the
 * menu and then calls the callback the caller passed, so the screen decides what each action does.
 * Switching and deleting are offered only when the identity is not the active one.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import network.columba.app.data.db.entity.LocalIdentityEntity

/** One identity of the identity manager, with its actions in a menu (called by IdentityListItem). */
@Composable
fun IdentityCard(
    identity: LocalIdentityEntity,
    isActive: Boolean,
    onSwitch: () -> Unit,
    onRename: () -> Unit,
    onExportFile: () -> Unit,
    onExportText: () -> Unit,
    onDelete: () -> Unit,
) {
    // The menu's fixed texts and icons are taken from this singletons object rather than built
    // here.
    val singletons = `ComposableSingletons$IdentityManagerScreenKt`
    // Remembered per card, so opening one card's menu leaves the menus of the other cards closed.
    var menuOpen by remember { mutableStateOf(false) }
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(identity.displayName, style = MaterialTheme.typography.titleMedium)
                Text(identity.identityHash, style = MaterialTheme.typography.bodySmall)
                if (isActive) Text("Active", color = MaterialTheme.colorScheme.primary)
            }
            Box {
                IconButton(onClick = { menuOpen = true }, content = singletons.identityMenuIcon)
                DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                    // Only offered when this card is not the active identity.
                    if (!isActive) {
                        // Each item closes the menu before running its callback, so a callback
                        // that opens a dialog does so with the menu already gone.
                        DropdownMenuItem(text = singletons.switchMenuText, leadingIcon = singletons.switchMenuIcon, onClick = {
                            menuOpen = false
                            onSwitch()
                        })
                    }
                    DropdownMenuItem(text = singletons.renameMenuText, leadingIcon = singletons.renameMenuIcon, onClick = {
                        menuOpen = false
                        onRename()
                    })
                    DropdownMenuItem(text = singletons.exportFileMenuText, leadingIcon = singletons.exportFileMenuIcon, onClick = {
                        menuOpen = false
                        onExportFile()
                    })
                    DropdownMenuItem(text = singletons.exportTextMenuText, leadingIcon = singletons.exportTextMenuIcon, onClick = {
                        menuOpen = false
                        onExportText()
                    })
                    // Delete is likewise shown only for an inactive identity, so the active one
                    // can't be deleted from this menu.
                    if (!isActive) {
                        DropdownMenuItem(text = singletons.deleteMenuText, leadingIcon = singletons.deleteMenuIcon, onClick = {
                            menuOpen = false
                            onDelete()
                        })
                    }
                }
            }
        }
    }
}
