/*
 * Builds the location sharing settings card and the dialogs it opens. LocationSharingCard stores
 * none of the settings: each value comes in as a parameter and each change goes out through its
 * callback. Its only local state is one flag per dialog, set by a tap in the card and cleared on
 * confirm or dismiss. The option and requester dialogs work on a draft copy of the current choice
 * and hand it out only on confirm, so cancelling leaves the setting unchanged. The group-host
 * picker instead commits on the first tap.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import network.columba.app.R
import network.columba.app.data.model.EnrichedContact
import network.columba.app.service.SharingDuration
import network.columba.app.ui.components.CollapsibleSettingsCard

/**
 * A custom nickname, when set, wins over displayName. The card's summary, the search filter and
 * both contact rows all use this name.
 */
private val EnrichedContact.name: String get() = customNickname ?: displayName

/**
 * Location sharing: the master switch, the contacts allowed to request the user's location and
 * the contact that hosts the user's group.
 */
@Composable
fun LocationSharingCard(
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    enabled: Boolean,
    onEnabledChange: (Boolean) -> Unit,
    contacts: List<EnrichedContact>,
    allowedRequesters: Set<String>,
    onAllowedRequestersChange: (Set<String>) -> Unit,
    groupHost: String?,
    onGroupHostChange: (String) -> Unit,
    activeSessions: Int = 0,
    onStopAllSharing: () -> Unit = {},
    defaultDuration: SharingDuration = SharingDuration.ONE_HOUR,
    onDefaultDurationChange: (SharingDuration) -> Unit = {},
    precisionRadius: Int = 0,
    onPrecisionRadiusChange: (Int) -> Unit = {},
    groupSharing: Boolean = false,
    onGroupSharingChange: (Boolean) -> Unit = {},
) {
    // One flag per dialog. The dialogs are drawn after the card, and each flag turns on only
    // through a tap inside the expanded card.
    var pickingRequesters by remember { mutableStateOf(false) }
    var pickingGroupHost by remember { mutableStateOf(false) }
    var pickingDuration by remember { mutableStateOf(false) }
    var pickingPrecision by remember { mutableStateOf(false) }
    CollapsibleSettingsCard(
        title = stringResource(R.string.location_sharing_title),
        icon = Icons.Default.LocationOn,
        isExpanded = isExpanded,
        onExpandedChange = onExpandedChange,
    ) {
        // The whole row is the toggle, with Role.Switch for accessibility. The Switch has no
        // handler of its own, so a tap on it goes through the row and the change is reported once,
        // as !enabled.
        Row(
            modifier = Modifier.fillMaxWidth().toggleable(value = enabled, role = Role.Switch, onValueChange = onEnabledChange),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.location_sharing_enabled), modifier = Modifier.weight(1f))
            Switch(checked = enabled, onCheckedChange = null)
        }
        // With the default of 0, the row and its stop button stay hidden; they appear only while
        // sessions are running.
        if (activeSessions > 0) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.location_sharing_active_sessions, activeSessions), modifier = Modifier.weight(1f))
                TextButton(onClick = onStopAllSharing, content = `ComposableSingletons$LocationSharingCardKt`.stopSharingLabel)
            }
        }
        // The whole block is the tap target that opens the duration dialog.
        Column(Modifier.fillMaxWidth().clickable { pickingDuration = true }.padding(vertical = 4.dp)) {
            `ComposableSingletons$LocationSharingCardKt`.defaultDurationTitle()
            Text(stringResource(defaultDuration.label), style = MaterialTheme.typography.bodyMedium)
        }
        Column(Modifier.fillMaxWidth().clickable { pickingPrecision = true }.padding(vertical = 4.dp)) {
            `ComposableSingletons$LocationSharingCardKt`.precisionTitle()
            Text(precisionLabel(precisionRadius), style = MaterialTheme.typography.bodyMedium)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.location_sharing_allowed_requesters), style = MaterialTheme.typography.titleSmall)
                // Shows the names of contacts whose destinationHash is in the set, joined with ",
                // ". Hashes with no matching contact are not shown, and when no contact matches
                // the text falls back to the none label. The match here is case-sensitive, unlike
                // the group host lookup below.
                Text(
                    contacts.filter { it.destinationHash in allowedRequesters }.joinToString { it.name }
                        .ifEmpty { stringResource(R.string.location_sharing_none) },
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            IconButton(onClick = { pickingRequesters = true }, content = `ComposableSingletons$LocationSharingCardKt`.editRequestersIcon)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.location_sharing_group_host), style = MaterialTheme.typography.titleSmall)
                // Matches ignoring case. A null [groupHost], or one with no matching contact,
                // shows the none label.
                Text(
                    contacts.firstOrNull { it.destinationHash.equals(groupHost, ignoreCase = true) }?.name
                        ?: stringResource(R.string.location_sharing_none),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            TextButton(onClick = { pickingGroupHost = true }) { Text(stringResource(R.string.location_sharing_choose)) }
        }
        // Uses the same row-as-toggle pattern as the master switch, reporting !groupSharing once
        // per tap.
        Row(
            modifier = Modifier.fillMaxWidth().toggleable(value = groupSharing, role = Role.Switch, onValueChange = onGroupSharingChange),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.location_sharing_group), modifier = Modifier.weight(1f))
            Switch(checked = groupSharing, onCheckedChange = null)
        }
    }
    if (pickingRequesters) {
        // Confirm reports the draft set and closes the dialog; dismiss closes it without reporting
        // anything.
        AllowedRequestersDialog(
            contacts = contacts,
            selected = allowedRequesters,
            onConfirm = {
                onAllowedRequestersChange(it)
                pickingRequesters = false
            },
            onDismiss = { pickingRequesters = false },
        )
    }
    if (pickingDuration) {
        // Options come from SharingDuration.entries in their declared order, each labelled by its
        // string resource.
        OptionDialog(
            title = `ComposableSingletons$LocationSharingCardKt`.defaultDurationTitle,
            options = SharingDuration.entries,
            selected = defaultDuration,
            label = { stringResource(it.label) },
            confirm = `ComposableSingletons$LocationSharingCardKt`.durationConfirmLabel,
            onConfirm = {
                onDefaultDurationChange(it)
                pickingDuration = false
            },
            onDismiss = { pickingDuration = false },
        )
    }
    if (pickingPrecision) {
        // If [precisionRadius] is not one of PRECISION_RADII, say 50, no radio starts selected.
        // Confirming without picking then reports 50 again, unchanged.
        OptionDialog(
            title = `ComposableSingletons$LocationSharingCardKt`.precisionTitle,
            options = PRECISION_RADII,
            selected = precisionRadius,
            label = { precisionLabel(it) },
            confirm = `ComposableSingletons$LocationSharingCardKt`.precisionConfirmLabel,
            onConfirm = {
                onPrecisionRadiusChange(it)
                pickingPrecision = false
            },
            onDismiss = { pickingPrecision = false },
        )
    }
    if (pickingGroupHost) {
        // There is no confirm button: tapping a contact reports its hash and closes the dialog at
        // once, and cancel is the only way out without a change.
        AlertDialog(
            onDismissRequest = { pickingGroupHost = false },
            title = `ComposableSingletons$LocationSharingCardKt`.groupHostTitle,
            text = {
                Column(Modifier.heightIn(max = 360.dp)) {
                    GroupHostPickerListContent(
                        items = contacts,
                        onContactSelected = {
                            onGroupHostChange(it.destinationHash)
                            pickingGroupHost = false
                        },
                        selectedHash = groupHost.orEmpty(),
                    )
                }
            },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { pickingGroupHost = false }, content = `ComposableSingletons$LocationSharingCardKt`.groupHostCancelLabel)
            },
        )
    }
}

/**
 * Lets the user search contacts and tick those allowed to request the location. The draft set
 * lives in selectedHashes, which is handed as a MutableState to AllowedRequestersListContent so
 * the list edits it directly; confirm reports the draft, and dismiss drops it. The dialog leaves
 * composition when closed, so each opening starts again from [selected] with an empty query.
 * Changes to [selected] while the dialog is open are not picked up.
 */
@Composable
private fun AllowedRequestersDialog(
    contacts: List<EnrichedContact>,
    selected: Set<String>,
    onConfirm: (Set<String>) -> Unit,
    onDismiss: () -> Unit,
) {
    val selectedHashes = remember { mutableStateOf(selected) }
    var query by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = `ComposableSingletons$LocationSharingCardKt`.requestersTitle,
        text = {
            Column(Modifier.heightIn(max = 400.dp)) {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    placeholder = `ComposableSingletons$LocationSharingCardKt`.contactSearchPlaceholder,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                )
                // The filter only narrows what is listed; the draft set itself is not filtered, so
                // ticks on contacts hidden by the search stay in the set that confirm reports. A
                // query that trims to nothing matches every contact, because contains of an empty
                // string is true.
                AllowedRequestersListContent(
                    items = contacts.filter { it.name.contains(query.trim(), ignoreCase = true) },
                    selectedHashes = selectedHashes,
                )
            }
        },
        confirmButton = {
            TextButton(onClick = { onConfirm(selectedHashes.value) }, content = `ComposableSingletons$LocationSharingCardKt`.requestersConfirmLabel)
        },
        dismissButton = { TextButton(onClick = onDismiss, content = `ComposableSingletons$LocationSharingCardKt`.dialogCancelLabel) },
    )
}

/** The radii (m) to which a shared position may be coarsened; 0 shares it precisely. */
private val PRECISION_RADII = listOf(0, 100, 1_000, 10_000)

/**
 * A radius of 0 or below reads as precise. Any other radius is formatted into the meters string;
 * for example, 1000 fills that string with 1000.
 */
@Composable
private fun precisionLabel(radius: Int): String =
    if (radius <= 0) stringResource(R.string.location_precision_precise) else stringResource(R.string.location_precision_meters, radius)

/** A dialog to pick one of [options], kept when [confirm] is pressed. */
@Composable
private fun <T> OptionDialog(
    title: @Composable () -> Unit,
    options: List<T>,
    selected: T,
    label: @Composable (T) -> String,
    confirm: @Composable RowScope.() -> Unit,
    onConfirm: (T) -> Unit,
    onDismiss: () -> Unit,
) {
    // The draft choice starts at [selected] and is compared with == against each option, so
    // options must be equal to it by value, as enum entries and Ints are. Only the confirm button
    // hands the choice out.
    var choice by remember { mutableStateOf(selected) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title,
        text = {
            Column {
                // Each row is one radio target with Role.RadioButton. The RadioButton itself has
                // no handler, so a tap anywhere on the row sets the draft.
                options.forEach { option ->
                    Row(
                        modifier = Modifier.fillMaxWidth().selectable(selected = option == choice, role = Role.RadioButton) { choice = option }.padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = option == choice, onClick = null)
                        Text(label(option), modifier = Modifier.padding(start = 8.dp))
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = { onConfirm(choice) }, content = confirm) },
        dismissButton = { TextButton(onClick = onDismiss, content = `ComposableSingletons$LocationSharingCardKt`.dialogCancelLabel) },
    )
}

/** A contact with a check box, in the allowed-requesters list. */
@Composable
internal fun ContactSelectionRow(
    contact: EnrichedContact,
    isSelected: Boolean,
    onToggle: (Boolean) -> Unit,
) {
    // The row is the toggle and reports the new checked state, the opposite of [isSelected]. The
    // Checkbox has no handler of its own and only shows the state.
    Row(
        modifier = Modifier.fillMaxWidth().toggleable(value = isSelected, role = Role.Checkbox, onValueChange = onToggle).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked = isSelected, onCheckedChange = null)
        Text(contact.name, modifier = Modifier.padding(start = 8.dp))
    }
}

/** A contact with a radio button, in the group-host list. */
@Composable
internal fun GroupHostContactRow(
    contact: EnrichedContact,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // selectable calls [onClick] on every tap, including when the contact is already selected.
    Row(
        modifier = Modifier.fillMaxWidth().selectable(selected = isSelected, role = Role.RadioButton, onClick = onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = isSelected, onClick = null)
        Text(contact.name, modifier = Modifier.padding(start = 8.dp))
    }
}
