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
    val singletons = `ComposableSingletons$IdentityManagerScreenKt`
    var menuOpen by remember { mutableStateOf(false) }
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(identity.displayName, style = MaterialTheme.typography.titleMedium)
                Text(identity.identityHash, style = MaterialTheme.typography.bodySmall)
                if (isActive) Text("Active", color = MaterialTheme.colorScheme.primary)
            }
            Box {
                IconButton(onClick = { menuOpen = true }, content = singletons.`lambda$1297233220`)
                DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                    if (!isActive) {
                        DropdownMenuItem(text = singletons.`lambda$1628938056`, leadingIcon = singletons.`lambda$_1863394549`, onClick = {
                            menuOpen = false
                            onSwitch()
                        })
                    }
                    DropdownMenuItem(text = singletons.`lambda$_190848275`, leadingIcon = singletons.`lambda$_591960464`, onClick = {
                        menuOpen = false
                        onRename()
                    })
                    DropdownMenuItem(text = singletons.`lambda$400111396`, leadingIcon = singletons.`lambda$1478354407`, onClick = {
                        menuOpen = false
                        onExportFile()
                    })
                    DropdownMenuItem(text = singletons.`lambda$_1510415259`, leadingIcon = singletons.`lambda$_432172248`, onClick = {
                        menuOpen = false
                        onExportText()
                    })
                    if (!isActive) {
                        DropdownMenuItem(text = singletons.`lambda$1163086015`, leadingIcon = singletons.`lambda$_599089214`, onClick = {
                            menuOpen = false
                            onDelete()
                        })
                    }
                }
            }
        }
    }
}
