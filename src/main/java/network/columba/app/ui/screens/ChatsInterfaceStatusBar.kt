/*
 * Renders a horizontally scrolling strip of small chips, one per interface status the view model
 * emits, and draws nothing at all when there are none. ChatsInterfaceStatusBar collects the status
 * list in a lifecycle-aware way and passes each entry to InterfaceStatusChip. The chip first picks
 * one status string resource, then reuses that resource id to choose the badge icon and tint, so
 * the label and the badge always agree. The badge is drawn over the interface-type icon, and a
 * battery indicator is added only for online entries whose type is "RNode".
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.RemoveCircle
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import network.columba.app.R
import network.columba.app.ui.components.RNodeBatteryIndicator
import network.columba.app.ui.util.categorizeInterface
import network.columba.app.viewmodel.ChatsInterfaceStatus
import network.columba.app.viewmodel.ChatsInterfaceStatusViewModel

@Composable
fun ChatsInterfaceStatusBar(viewModel: ChatsInterfaceStatusViewModel = hiltViewModel()) {
    val statuses by viewModel.statuses.collectAsStateWithLifecycle()
    val interfaces = statuses
    // Returns before emitting anything when the list is null or empty, so the bar takes up no
    // padding or height.
    if (interfaces.isNullOrEmpty()) return

    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keys each chip by id so chips keep their identity when the list changes order; ids must
        // be unique within the list, because a lazy list throws on duplicate keys.
        items(interfaces, key = { it.id }) {
            InterfaceStatusChip(it)
        }
    }
}

@Suppress("CyclomaticComplexMethod")
@Composable
private fun InterfaceStatusChip(status: ChatsInterfaceStatus) {
    // Order matters: a disabled interface shows as disabled whatever its online value is. Online
    // is a nullable Boolean, so null means the state is not yet known and falls through to
    // pending. For example, enabled=true with online=null gives pending.
    val statusText =
        when {
            !status.enabled -> R.string.chats_interface_disabled
            status.online == true -> R.string.chats_interface_online
            status.online == false -> R.string.chats_interface_offline
            else -> R.string.chats_interface_status_pending
        }
    // Branches on the chosen resource id instead of testing the status fields again, which keeps
    // the icon and the text in step.
    val (statusIcon, statusIconColor) =
        when (statusText) {
            R.string.chats_interface_disabled ->
                Icons.Default.RemoveCircle to MaterialTheme.colorScheme.outline
            R.string.chats_interface_online ->
                Icons.Default.CheckCircle to Color(0xFF2E7D32)
            R.string.chats_interface_offline ->
                Icons.Default.Cancel to MaterialTheme.colorScheme.error
            else ->
                Icons.Default.Schedule to MaterialTheme.colorScheme.outline
        }
    // The name and the status text are joined into the one description that screen readers
    // announce for the chip.
    val description =
        stringResource(
            R.string.chats_interface_description,
            status.name,
            stringResource(statusText),
        )
    Surface(
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.size(28.dp)) {
                Icon(
                    categorizeInterface(status.type).icon,
                    contentDescription = description,
                    modifier = Modifier.size(21.dp),
                )
                // The badge has no description because its meaning is already spoken through the
                // type icon's description.
                Icon(
                    statusIcon,
                    contentDescription = null,
                    modifier =
                        Modifier
                            .align(Alignment.BottomEnd)
                            .size(13.dp),
                    tint = statusIconColor,
                )
            }
            // The battery appears only when the chip resolved to online and the type is exactly
            // "RNode".
            if (statusText == R.string.chats_interface_online && status.type == "RNode") {
                // A null percentage gives the unknown-battery text instead of a number.
                val batteryText =
                    status.batteryPercent?.let {
                        stringResource(R.string.chats_rnode_battery_level, it)
                    } ?: stringResource(R.string.chats_rnode_battery_unknown)
                // clearAndSetSemantics replaces the indicator's own semantics, so only batteryText
                // is announced.
                RNodeBatteryIndicator(
                    batteryPercent = status.batteryPercent,
                    iconSize = 18.sp,
                    textStyle = MaterialTheme.typography.labelMedium,
                    modifier = Modifier.clearAndSetSemantics { contentDescription = batteryText },
                )
            }
        }
    }
}
