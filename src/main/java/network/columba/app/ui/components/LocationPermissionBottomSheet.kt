/*
 * Shows the location permission prompt as a modal bottom sheet with a title, an explanation and
 * two buttons. The sheet requests nothing itself: Allow only calls onRequestPermissions. Swiping
 * the sheet away and tapping the not-now button both call onDismiss. Neither button hides the
 * sheet, so the caller must stop composing it.
 */
package network.columba.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import network.columba.app.R

/**
 * Not-now label kept as one shared lambda instance; its text is literal, not a string resource.
 */
private val locationPermissionNotNowLambda: @Composable RowScope.() -> Unit = @Composable { Text("Не сейчас") }

/** Asks for location access, which the map needs to show the user's own position. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocationPermissionBottomSheet(
    onDismiss: () -> Unit,
    onRequestPermissions: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.map_location_permission_title), style = MaterialTheme.typography.titleLarge)
            Text(stringResource(R.string.map_location_permission_text))
            // Buttons are aligned to the end, with dismiss placed before allow.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onDismiss, content = locationPermissionNotNowLambda)
                Button(onClick = onRequestPermissions) { Text(stringResource(R.string.map_location_permission_allow)) }
            }
        }
    }
}
