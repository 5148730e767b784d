/*
 * Defines one reusable composable lambda that lays out a QR code icon and a label inside a
 * RowScope, such as a button's content.
 */
package network.columba.app.ui.screens.onboarding.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The null contentDescription keeps the icon silent for accessibility, so the following Text alone
 * names the action.
 */
internal val showQrCodeButtonContent: @Composable (RowScope.() -> Unit) = {
    Icon(
        Icons.Default.QrCode,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(Modifier.width(8.dp))
    Text("Показать QR-код")
}
