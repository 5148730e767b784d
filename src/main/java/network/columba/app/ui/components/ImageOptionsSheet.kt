/*
 * A modal bottom sheet with two tappable rows, save and share. Tapping a row only calls onSave or
 * onShare. The sheet does not close itself on a tap, so hiding it after a choice is up to the
 * caller, who also gets onDismiss for swipe or scrim dismissals.
 */
package network.columba.app.ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.clickable

/** The options for an image that the viewer shows: save it to the device, or share it with another app. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImageOptionsSheet(
    onSave: () -> Unit,
    onShare: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The sheet calls onDismissRequest when the user drags it down or taps outside it.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // The whole row is the click target. The text and icon come from shared composable lambdas
        // in ComposableSingletonsImageOptionsSheetKt.
        ListItem(
            headlineContent = ComposableSingletonsImageOptionsSheetKt.saveToDeviceText,
            supportingContent = ComposableSingletonsImageOptionsSheetKt.saveToFolderText,
            leadingContent = ComposableSingletonsImageOptionsSheetKt.saveIcon,
            modifier = Modifier.clickable(onClick = onSave),
        )
        // The share row is built the same way as the save row and differs only in its texts, icon
        // and callback.
        ListItem(
            headlineContent = ComposableSingletonsImageOptionsSheetKt.shareText,
            supportingContent = ComposableSingletonsImageOptionsSheetKt.shareViaOtherAppText,
            leadingContent = ComposableSingletonsImageOptionsSheetKt.shareIcon,
            modifier = Modifier.clickable(onClick = onShare),
        )
    }
}
