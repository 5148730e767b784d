/*
 * Holds fixed parts of the QR scanner UI (titles, icons and button labels) as composable lambdas
 * stored in vals, so the screen passes the same prebuilt lambda into its slots on every
 * recomposition. None of them takes arguments, and they read only the current MaterialTheme, so
 * their output changes only when the theme does.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Static composable content used by the QR scanner screen: titles, icons and button labels.
 */
internal object ComposableSingletonsQrScannerScreen {
    val qrScannerTitle: @Composable () -> Unit = { Text("Сканирование QR кода") }
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, "Назад")
    }
    /**
     * The ColumnScope receiver lets this be used only inside a Column-like layout; the newline
     * splits the text into two centred lines with 16 dp of padding on every side.
     */
    val cameraDescriptionCard: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "Точечная камера QR code\nIt сканируется автоматически",
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(16.dp),
        )
    }
    /**
     * RowScope receivers match the content slot of Material3 buttons, so these labels can be
     * passed straight in as button content.
     */
    val okButton: @Composable RowScope.() -> Unit = {
        Text("ОК")
    }
    /**
     * The tint is read from the colour scheme at composition, so the icon follows the current
     * theme.
     */
    val contactsExistIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.CheckCircle,
            contentDescription = "Контакты существуют",
            tint = MaterialTheme.colorScheme.primary,
        )
    }
    val contactsAlreadyAddedText: @Composable () -> Unit = {
        Text(
            text = "Контакты уже добавлены",
            style = MaterialTheme.typography.headlineSmall,
            textAlign = TextAlign.Center,
        )
    }
    val openSettingsButton: @Composable RowScope.() -> Unit = {
        Text("Открытые настройки")
    }
    val grantPermissionButton: @Composable RowScope.() -> Unit = {
        Text("Разрешение на грант")
    }
}
