/*
 * Renders a collapsible settings card for periodic announcing. It has a header switch, an interval
 * picker, last and next announce timing, and a manual announce button with its result. Every value
 * arrives as a parameter and every change leaves through a callback, so the caller owns the
 * enabled flag, the interval, the timestamps and the manual-announce progress. Only two pieces of
 * state live here: whether the custom-interval dialog is open and the text typed into it. A preset
 * chip calls onIntervalChange at once, while the custom chip opens a dialog that calls it only
 * after a value from 1 to 12 is confirmed.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.Sensors
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import network.columba.app.ui.components.CollapsibleSettingsCard

/**
 * Draws from the passed values and reports toggles, interval picks and manual-announce taps
 * through the callbacks. The interval picker and timing lines appear only while enabled is true,
 * but the manual announce section is shown in both states.
 */
@Composable
fun AutoAnnounceCard(
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    enabled: Boolean,
    intervalHours: Int,
    lastAnnounceTime: Long?,
    nextAnnounceTime: Long?,
    isManualAnnouncing: Boolean,
    showManualAnnounceSuccess: Boolean,
    manualAnnounceError: String?,
    onToggle: (Boolean) -> Unit,
    onIntervalChange: (Int) -> Unit,
    onManualAnnounce: () -> Unit,
) {
    // remember keeps this flag across recompositions, but it is lost if this composition is
    // recreated, which closes an open dialog.
    var showCustomDialog by remember { mutableStateOf<Boolean>(false) }
    // Reset to the current interval each time the custom chip is tapped, so the dialog opens
    // prefilled (e.g. "6") rather than holding leftover text from an earlier, dismissed edit.
    var customIntervalInput by remember { mutableStateOf<String>("") }

    // Chips for these hours are drawn in this order. Any interval outside this list counts as
    // custom in IntervalSelector, so an interval of 8 selects the Custom chip.
    val presetIntervals = listOf(1, 3, 6, 12)

    // The header switch reports flips straight to onToggle and keeps no checked state of its own,
    // so it moves only when the caller passes a new enabled value.
    CollapsibleSettingsCard(
        title = "\u0410\u0432\u0442\u043e-\u0430\u043d\u043e\u043d\u0441",
        icon = Icons.Default.Sensors,
        isExpanded = isExpanded,
        onExpandedChange = onExpandedChange,
        headerActions = {
            Switch(
                checked = enabled,
                onCheckedChange = onToggle,
            )
        },
        content = {
            // Description
            Text(
                text = "\u0410\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u0435\u0441\u043a\u0438 \u043e\u0431\u044a\u044f\u0432\u043b\u044f\u0439\u0442\u0435 \u043e \u0441\u0432\u043e\u0435\u043c \u043f\u0440\u0438\u0441\u0443\u0442\u0441\u0442\u0432\u0438\u0438 \u0432 \u0441\u0435\u0442\u0438 \u0447\u0435\u0440\u0435\u0437 \u0440\u0435\u0433\u0443\u043b\u044f\u0440\u043d\u044b\u0435 \u043f\u0440\u043e\u043c\u0435\u0436\u0443\u0442\u043a\u0438 \u0432\u0440\u0435\u043c\u0435\u043d\u0438 \u042d\u0442\u043e \u043f\u043e\u043c\u043e\u0433\u0430\u0435\u0442 \u0434\u0440\u0443\u0433\u0438\u043c \u0441\u0432\u0435\u0440\u0441\u0442\u043d\u0438\u043a\u0430\u043c \u043e\u0431\u043d\u0430\u0440\u0443\u0436\u0438\u0442\u044c \u0432\u0430\u0441.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )

            if (enabled) {
                // Interval selector
                IntervalSelector(
                    currentInterval = intervalHours,
                    presetIntervals = presetIntervals,
                    onIntervalChange = onIntervalChange,
                    onCustomClick = {
                        customIntervalInput = intervalHours.toString()
                        showCustomDialog = true
                    },
                )

                // Last/Next announce timestamps
                AnnounceStatus(
                    lastAnnounceTime = lastAnnounceTime,
                    nextAnnounceTime = nextAnnounceTime,
                )
            }

            // Manual announce button
            ManualAnnounceSection(
                isManualAnnouncing = isManualAnnouncing,
                showManualAnnounceSuccess = showManualAnnounceSuccess,
                manualAnnounceError = manualAnnounceError,
                onManualAnnounce = onManualAnnounce,
            )
        },
    )

    // Custom Interval Dialog
    if (showCustomDialog) {
        // Drawn outside the card's content, so it depends only on showCustomDialog and not on
        // enabled or isExpanded. Confirming forwards the hours and then closes the dialog.
        // Dismissing closes it without calling onIntervalChange.
        CustomIntervalDialog(
            inputValue = customIntervalInput,
            onInputChange = { customIntervalInput = it },
            onConfirm = { hours ->
                onIntervalChange(hours)
                showCustomDialog = false
            },
            onDismiss = { showCustomDialog = false },
        )
    }
}

/**
 * Shows the current interval, one chip per preset and a Custom chip. With distinct presets at most
 * one chip is selected, because the custom chip is selected exactly when no preset matches.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun IntervalSelector(
    currentInterval: Int,
    presetIntervals: List<Int>,
    onIntervalChange: (Int) -> Unit,
    onCustomClick: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The suffix after the number depends on the count. It is empty for 1, takes a second form
        // for any other value below 5 (2, 3, 4 and also 0), and a third form for 5 and above. For
        // example, 3 uses the second form and 12 the third.
        Text(
            text = "\u041e\u0431\u044a\u044f\u0432\u0438\u0442\u044c \u0438\u043d\u0442\u0435\u0440\u0432\u0430\u043b: $currentInterval \u0447\u0430\u0441${when { currentInterval == 1 -> ""; currentInterval < 5 -> "\u0430"; else -> "\u043e\u0432" }}",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
        )

        // FlowRow wraps chips onto further lines when the width runs out, keeping 8 dp between
        // chips both across and down.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            presetIntervals.forEach { hours ->
                val isSelected = currentInterval == hours
                // Tapping a preset reports it even when it is already selected; nothing here
                // compares it with currentInterval first.
                FilterChip(
                    selected = isSelected,
                    onClick = { onIntervalChange(hours) },
                    label = { Text(text = "${hours}h") },
                    colors =
                        FilterChipDefaults.filterChipColors(
                            selectedContainerColor = MaterialTheme.colorScheme.tertiaryContainer,
                            selectedLabelColor = MaterialTheme.colorScheme.onTertiaryContainer,
                        ),
                )
            }

            // Custom chip
            val isCustom = currentInterval !in presetIntervals
            // Selected when the interval matches no preset, e.g. 8 shows "Custom (8h)". Tapping it
            // never changes the interval directly; it only runs onCustomClick to open the dialog.
            FilterChip(
                selected = isCustom,
                onClick = onCustomClick,
                label = {
                    Text(
                        text = if (isCustom) "Custom (${currentInterval}h)" else "Custom",
                    )
                },
                colors =
                    FilterChipDefaults.filterChipColors(
                        selectedContainerColor = MaterialTheme.colorScheme.tertiaryContainer,
                        selectedLabelColor = MaterialTheme.colorScheme.onTertiaryContainer,
                    ),
            )
        }
    }
}

/**
 * Times are computed from System.currentTimeMillis during composition. Nothing here schedules a
 * refresh, so the text changes only when the caller's state causes a recomposition.
 */
@Composable
private fun AnnounceStatus(
    lastAnnounceTime: Long?,
    nextAnnounceTime: Long?,
) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Last announce time
        Text(
            text =
                if (lastAnnounceTime != null) {
                    // A last time ahead of the device clock gives a negative elapsed value.
                    // Integer division then yields hours and minutes of zero or below, which fall
                    // through to the "just now" branch.
                    val elapsed = System.currentTimeMillis() - lastAnnounceTime
                    // Uses 3,600,000 ms per hour and 60,000 ms per minute, truncating. An elapsed
                    // time of 5,400,000 gives 1h 30m, and 90,000 gives 0h 1m, shown as "1m ago".
                    // Anything under a minute, such as 59 seconds, reads "just now".
                    val hours = (elapsed / 3600000).toInt()
                    val minutes = ((elapsed % 3600000) / 60000).toInt()
                    when {
                        hours > 0 -> "Last announce: ${hours}h ${minutes}m ago"
                        minutes > 0 -> "Last announce: ${minutes}m ago"
                        else -> "Last announce: just now"
                    }
                } else {
                    "\u041e\u0431\u044a\u044f\u0432\u043b\u0435\u043d\u0438\u0439 \u043f\u043e\u043a\u0430 \u043d\u0435\u0442"
                },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )

        // Next announce time
        if (nextAnnounceTime != null) {
            // Zero or negative remaining time, such as a next time that has already passed, shows
            // "soon" instead of a countdown.
            val timeUntil = nextAnnounceTime - System.currentTimeMillis()
            val nextText =
                if (timeUntil <= 0) {
                    "Next announce: soon"
                } else {
                    // Uses the same truncating split as the last-announce line, so 9,000,000 ms
                    // gives 2h 30m. With under a minute left, e.g. 30,000 ms, minutes come out as
                    // 0 and the text reads "Next announce in: 0m".
                    val hours = (timeUntil / 3600000).toInt()
                    val minutes = ((timeUntil % 3600000) / 60000).toInt()
                    when {
                        hours > 0 -> "Next announce in: ${hours}h ${minutes}m"
                        else -> "Next announce in: ${minutes}m"
                    }
                }
            Text(
                text = nextText,
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * Renders the button and, below it, separate success and error rows. Both rows can show at once,
 * since each is controlled by its own parameter.
 */
@Composable
private fun ManualAnnounceSection(
    isManualAnnouncing: Boolean,
    showManualAnnounceSuccess: Boolean,
    manualAnnounceError: String?,
    onManualAnnounce: () -> Unit,
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // Disabled while isManualAnnouncing is true, so repeated taps cannot call
            // onManualAnnounce again until the caller clears the flag.
            OutlinedButton(
                onClick = onManualAnnounce,
                modifier = Modifier.height(40.dp),
                enabled = !isManualAnnouncing,
                colors =
                    ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colorScheme.tertiary,
                    ),
            ) {
                // A spinner replaces the send icon while announcing. Each branch adds the same 8
                // dp spacer, so the label keeps its position between states.
                if (isManualAnnouncing) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        strokeWidth = 2.dp,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                } else {
                    Icon(
                        imageVector = Icons.Default.Send,
                        contentDescription = "\u041e\u0431\u044a\u044f\u0432\u0438\u0442\u044c \u0441\u0435\u0439\u0447\u0430\u0441",
                        modifier = Modifier.size(18.dp),
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
                Text(
                    text = if (isManualAnnouncing) "\u041e\u0431\u044a\u044f\u0432\u043b\u044f\u044f..." else "\u041e\u0431\u044a\u044f\u0432\u0438\u0442\u044c \u0441\u0435\u0439\u0447\u0430\u0441",
                )
            }
        }

        // Success message
        if (showManualAnnounceSuccess) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Default.CheckCircle,
                    contentDescription = "\u0423\u0441\u043f\u0435\u0448\u043d\u043e",
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = "\u041e\u0431\u044a\u044f\u0432\u043b\u0435\u043d\u0438\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043e!",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        // Error message
        if (manualAnnounceError != null) {
            // Shown for any non-null error, with the message appended after a fixed prefix; a null
            // error hides the row.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Default.Info,
                    contentDescription = "\u041e\u0448\u0438\u0431\u043a\u0430",
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.error,
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = "\u041e\u0448\u0438\u0431\u043a\u0430: $manualAnnounceError",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Asks for an hour count from 1 to 12. The caller holds the typed text; this function only filters
 * keystrokes and gates the confirm button.
 */
@Composable
private fun CustomIntervalDialog(
    inputValue: String,
    onInputChange: (String) -> Unit,
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Confirm is enabled only for a parsed value in 1..12, and onClick repeats the check, so
    // onConfirm never receives an out-of-range value. Empty input parses to null and leaves
    // confirm disabled.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            val hours = inputValue.toIntOrNull()
            Button(
                onClick = { if (hours != null && hours in 1..12) onConfirm(hours) },
                enabled = hours != null && hours in 1..12,
                content = `ComposableSingletons$AutoAnnounceCardKt`.confirmLabel,
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = `ComposableSingletons$AutoAnnounceCardKt`.cancelLabel)
        },
        title = `ComposableSingletons$AutoAnnounceCardKt`.customIntervalTitle,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0438\u043d\u0442\u0435\u0440\u0432\u0430\u043b \u043e\u0431\u044a\u044f\u0432\u043b\u0435\u043d\u0438\u044f (1-12 \u0447\u0430\u0441\u043e\u0432):",
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Parsed again here for the field's error state. A number outside 1..12, such as
                // "0" or "13", flags an error and shows the range message. Empty input parses to
                // null, which disables confirm without showing the message.
                val hours = inputValue.toIntOrNull()
                val isError = hours != null && (hours < 1 || hours > 12)
                // A keystroke is accepted only if every character passes isDigit and the text is
                // at most two characters long, so a parsed value can never exceed 99. A rejected
                // edit leaves the field unchanged, because it shows only the inputValue the caller
                // passes back.
                OutlinedTextField(
                    value = inputValue,
                    onValueChange = { input ->
                        if (input.all { it.isDigit() } && input.length <= 2) {
                            onInputChange(input)
                        }
                    },
                    label = `ComposableSingletons$AutoAnnounceCardKt`.hoursLabel,
                    isError = isError,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    supportingText = {
                        if (isError) {
                            Text(text = "\u0417\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u0434\u043e\u043b\u0436\u043d\u043e \u0431\u044b\u0442\u044c \u043e\u0442 1 \u0434\u043e 12")
                        }
                    },
                )
            }
        },
    )
}
