/*
 * Builds the dialog for pasting interface configuration text and picking which parsed interfaces
 * to import. It also builds a compact card that suggests an import, and two helpers that describe
 * a config in words. The dialog draws everything from an InterfaceImportViewModel.State and
 * reports each user action through a callback. Edits and pastes go to onTextChange, checkbox and
 * card taps go to onToggle with the item's index, and the confirm button goes to onImport.
 * ImportItemRow and InterfaceConfigSuggestionCard both describe configs through importTypeLabel
 * and endpointSummary. Fixed pieces of UI are kept in top-level lambda values, so the same
 * instance is passed on every recomposition.
 */
package network.columba.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.SettingsInputAntenna
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import network.columba.app.R
import network.columba.app.data.config.InterfaceConfigCodec
import network.columba.app.rns.api.model.InterfaceConfig
import network.columba.app.viewmodel.InterfaceImportViewModel

private val antennaIconLambda: @Composable () -> Unit = @Composable { Icon(Icons.Default.SettingsInputAntenna, contentDescription = null) }

private val importTitleLambda: @Composable () -> Unit = @Composable { Text(stringResource(R.string.interface_config_import_title)) }

private val fieldLabelLambda: @Composable () -> Unit = @Composable { Text(stringResource(R.string.interface_config_import_field_label)) }

/**
 * Placeholder for the empty text field, shown as a sample of the config format; it is literal
 * text, not a string resource.
 */
private val configSampleLambda: @Composable () -> Unit = @Composable {
    Text(
        "Тип \n = TCPClientInterface\n target_host = example.com\n target_port = 4242",
        style = MaterialTheme.typography.bodySmall,
    )
}

private val pasteIconLambda: @Composable () -> Unit = @Composable {
    Icon(Icons.Default.ContentPaste, contentDescription = stringResource(R.string.interface_config_import_paste_clipboard))
}

private val cancelLabelLambda: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.cancel)) }

private val pasteLabelLambda: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.interface_config_import_paste_clipboard)) }

/**
 * Label for the suggestion card's button, laid out in the button's RowScope as an icon, a 4 dp
 * gap, then the text.
 */
private val addToInterfacesLambda: @Composable RowScope.() -> Unit = @Composable {
    Icon(Icons.Default.Add, contentDescription = null)
    Spacer(Modifier.width(4.dp))
    Text(stringResource(R.string.interface_config_add_to_interfaces))
}


/**
 * Keeps no import state of its own, so the caller must feed each callback's effect back into state
 * before the dialog changes. Tapping outside the dialog and pressing Cancel both call onDismiss.
 */
@Composable
fun InterfaceConfigImportDialog(
    state: InterfaceImportViewModel.State,
    onDismiss: () -> Unit,
    onTextChange: (String) -> Unit,
    onToggle: (Int) -> Unit,
    onImport: () -> Unit,
) {
    val clipboard = LocalClipboardManager.current
    // Read again on each recomposition, so the paste controls follow the clipboard only as often
    // as the dialog recomposes. It is true only for clipboard text that is non-null and not blank.
    val hasClipboard = clipboard.getText()?.text?.isNotBlank() == true

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onImport, enabled = state.canImport) {
                // While importing, a 16 dp spinner replaces the add icon and its spacer, and the
                // label stays in place.
                if (state.isImporting) {
                    CircularProgressIndicator(modifier = Modifier.width(16.dp), strokeWidth = 2.dp)
                } else {
                    Icon(Icons.Filled.Add, contentDescription = null)
                    Spacer(Modifier.width(4.dp))
                }
                Text(
                    if (state.selectedCount <= 1) {
                        stringResource(R.string.interface_config_import_add_one)
                    } else {
                        stringResource(R.string.interface_config_import_add_many, state.selectedCount)
                    },
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = cancelLabelLambda)
        },
        icon = antennaIconLambda,
        title = importTitleLambda,
        text = {
            Column(
                modifier =
                    Modifier
                        .heightIn(max = 480.dp)
                        .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The enclosing column is capped at 480 dp and scrolls, so a long list of found
                // interfaces stays inside the dialog. The explainer comes first.
                Text(
                    text = stringResource(R.string.interface_config_import_explainer),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // Shows state.text and sends each edit to onTextChange, so typed text appears only
                // once the caller updates state; the field grows from 5 to 8 lines. The paste icon
                // reads the clipboard again when tapped and replaces the whole text with it. If
                // the clipboard holds no text, the tap does nothing.
                OutlinedTextField(
                    value = state.text,
                    onValueChange = onTextChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = fieldLabelLambda,
                    placeholder = configSampleLambda,
                    trailingIcon = {
                        IconButton(
                            enabled = hasClipboard,
                            onClick = {
                                clipboard.getText()?.text?.let(onTextChange)
                            },
                            content = pasteIconLambda,
                        )
                    },
                    maxLines = 8,
                    minLines = 5,
                )
                // A larger paste shortcut, shown only while the field is blank and the clipboard
                // has text; it disappears once any text is entered.
                if (hasClipboard && state.text.isBlank()) {
                    TextButton(
                        onClick = { clipboard.getText()?.text?.let(onTextChange) },
                        content = pasteLabelLambda,
                    )
                }
                // Progress row shown while existing interfaces are being checked; the "none found"
                // message further down is held back during this time.
                if (state.isLoadingExisting) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CircularProgressIndicator(modifier = Modifier.width(18.dp).padding(end = 8.dp))
                        Text(
                            stringResource(R.string.interface_config_import_checking),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                // All errors are listed before all warnings, one line each.
                state.errors.forEach { error ->
                    Text(error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
                state.warnings.forEach { warning ->
                    Text(warning, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
                if (state.items.isNotEmpty()) {
                    HorizontalDivider()
                    // Count header: exactly one item uses the singular string, and any other count
                    // uses the plural formatted with state.items.size.
                    Text(
                        text =
                            if (state.items.size == 1) {
                                stringResource(R.string.interface_config_import_found_one)
                            } else {
                                stringResource(R.string.interface_config_import_found_many, state.items.size)
                            },
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // Each row reports its position in state.items, so the caller must resolve
                    // that index against the same list order it exposed.
                    state.items.forEachIndexed { index, item ->
                        ImportItemRow(item = item, onToggle = { onToggle(index) })
                    }
                } else if (state.text.isNotBlank() && !state.isLoadingExisting) {
                    // Shown only when there is text, nothing was found and no check is running;
                    // blank text shows neither a list nor this message.
                    Text(
                        stringResource(R.string.interface_config_import_none_found),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        },
    )
}

/**
 * The card and its checkbox both call onToggle, and the checkbox ignores the value it is given, so
 * its checked state always comes from item.selected. A duplicate gets a surfaceVariant background
 * at 55% alpha, a struck-through name and a duplicate note; that note takes the place of any
 * rename note.
 */
@Composable
private fun ImportItemRow(
    item: InterfaceImportViewModel.ImportItem,
    onToggle: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onToggle),
        colors =
            CardDefaults.cardColors(
                containerColor =
                    if (item.duplicate) {
                        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f)
                    } else {
                        MaterialTheme.colorScheme.surfaceVariant
                    },
            ),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Checkbox(checked = item.selected, onCheckedChange = { onToggle() })
            Column(modifier = Modifier.padding(top = 10.dp, end = 8.dp)) {
                Text(
                    text = item.config.name,
                    textDecoration = if (item.duplicate) TextDecoration.LineThrough else null,
                    style = MaterialTheme.typography.titleSmall,
                )
                // Joins the type label and the endpoint; a TCP client for example.com port 4242
                // reads "TCP client · example.com:4242".
                Text(
                    text = "${item.config.importTypeLabel()} · ${item.config.endpointSummary()}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                if (item.duplicate) {
                    Text(
                        text = stringResource(R.string.interface_config_import_duplicate),
                        color = MaterialTheme.colorScheme.tertiary,
                        style = MaterialTheme.typography.labelSmall,
                    )
                } else if (item.wasRenamed) {
                    // Formatted with item.originalName; this branch is reached only for items that
                    // are not duplicates.
                    Text(
                        text = stringResource(R.string.interface_config_import_renamed, item.originalName),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                // Per-item warnings, kept apart from the dialog-wide warnings above.
                item.warnings.forEach { warning ->
                    Text(
                        warning,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}

/**
 * Shows nothing for an empty list; otherwise it shows the first config's name and summary plus a
 * count of the rest. The button calls onAdd with no argument, so the card itself does not pick
 * which configs are added.
 */
@Composable
fun InterfaceConfigSuggestionCard(
    parsed: List<InterfaceConfigCodec.ParsedInterface>,
    onAdd: () -> Unit,
) {
    if (parsed.isEmpty()) return
    val first = parsed.first()
    // Count beyond the first entry: 3 parsed configs give 2, shown as " · +2", while a single
    // config gives 0 and no suffix.
    val extra = parsed.size - 1

    Surface(
        modifier = Modifier.padding(top = 6.dp).width(280.dp),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.secondaryContainer,
        tonalElevation = 2.dp,
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Filled.SettingsInputAntenna,
                    contentDescription = null,
                    modifier = Modifier.width(20.dp),
                    tint = MaterialTheme.colorScheme.onSecondaryContainer,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    stringResource(R.string.interface_config_detected_title),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            Text(
                text = first.config.name,
                modifier = Modifier.padding(top = 6.dp),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text =
                    buildString {
                        append(first.config.importTypeLabel())
                        append(" · ")
                        append(first.config.endpointSummary())
                        if (extra > 0) append(" · +$extra")
                    },
                color = MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.75f),
                style = MaterialTheme.typography.bodySmall,
            )
            TextButton(onClick = onAdd, modifier = Modifier.padding(top = 4.dp), content = addToInterfacesLambda)
        }
    }
}

/**
 * Has no else branch and is used as a value, so it must name every InterfaceConfig subtype; a new
 * subtype needs a label here. RNode gets the WiFi label only when connectionMode equals "tcp"
 * exactly.
 */
fun InterfaceConfig.importTypeLabel(): String =
    when (this) {
        is InterfaceConfig.TCPClient -> "TCP client"
        is InterfaceConfig.TCPServer -> "TCP server"
        is InterfaceConfig.UDP -> "UDP"
        is InterfaceConfig.AutoInterface -> "Автоматическое обнаружение"
        is InterfaceConfig.RNode -> if (connectionMode == "tcp") "RNode · WiFi" else "RNode"
        is InterfaceConfig.AndroidBLE -> "Bluetooth LE"
    }

/**
 * Falls back to fixed text when the identifying field is blank. For RNode a non-null tcpHost wins:
 * host example.com with port 4242 gives "example.com:4242". Without it, the target device name is
 * used, or "device" if that is blank.
 */
fun InterfaceConfig.endpointSummary(): String =
    when (this) {
        is InterfaceConfig.TCPClient -> "$targetHost:$targetPort"
        is InterfaceConfig.TCPServer -> "listen $listenIp:$listenPort"
        is InterfaceConfig.UDP -> "listen $listenIp:$listenPort → $forwardIp:$forwardPort"
        is InterfaceConfig.AutoInterface -> groupId.ifBlank { "default group" }
        is InterfaceConfig.RNode -> tcpHost?.let { "$it:$tcpPort" } ?: targetDeviceName.ifBlank { "device" }
        is InterfaceConfig.AndroidBLE -> deviceName.ifBlank { "local radio" }
    }
