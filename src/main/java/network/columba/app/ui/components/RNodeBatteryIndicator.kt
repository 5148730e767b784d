/*
 * Shows an RNode's battery as an icon picked from percentage bands, followed by the percentage as
 * text. A null percentage means the level is unknown, and it shows the unknown icon and "?".
 */
package network.columba.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Battery2Bar
import androidx.compose.material.icons.filled.Battery5Bar
import androidx.compose.material.icons.filled.BatteryAlert
import androidx.compose.material.icons.filled.BatteryFull
import androidx.compose.material.icons.filled.BatteryUnknown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** An RNode's battery: an icon for its level and the percentage, or "?" while unknown. */
@Composable
fun RNodeBatteryIndicator(
    batteryPercent: Int?,
    iconSize: TextUnit,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
) {
    // Each bound is an inclusive upper limit: 0–15 shows alert, 16–40 two bars, 41–80 five bars
    // and anything above 80 full. For example, 40 gives Battery2Bar and 41 gives Battery5Bar.
    // Values below 0 fall into alert and values above 100 into full.
    val icon =
        when {
            batteryPercent == null -> Icons.Default.BatteryUnknown
            batteryPercent <= 15 -> Icons.Default.BatteryAlert
            batteryPercent <= 40 -> Icons.Default.Battery2Bar
            batteryPercent <= 80 -> Icons.Default.Battery5Bar
            else -> Icons.Default.BatteryFull
        }
    // The icon and the text sit 2dp apart and are centred vertically.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The error tint uses the same limit of 15 as the alert icon, so a low battery gets both
        // the alert icon and the error colour. The size comes in as a TextUnit and is converted
        // with the current density, which lets the caller match the icon to the text size.
        Icon(
            icon,
            contentDescription = null,
            tint = if (batteryPercent != null && batteryPercent <= 15) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.size(with(LocalDensity.current) { iconSize.toDp() }),
        )
        // For example, 57 shows as "57%", and null shows as "?".
        Text(batteryPercent?.let { "$it%" } ?: "?", style = textStyle)
    }
}
