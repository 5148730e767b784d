/*
 * Holds shared Compose content lambdas (icons, labels and button contents) for a NomadNet browser
 * screen, along with a rounded decoration box for its address field. Each property is created once
 * on the singleton object, so the same lambda instance can be handed to a composable on every
 * recomposition. Only the identify cancel label reads a string resource. Every other label is a
 * fixed Russian string.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import network.columba.app.R

/**
 * No state is kept here. Every member is an immutable lambda that only draws Material icons or
 * text.
 */
internal object ComposableSingletonsNomadNetBrowserScreenKt {

    @JvmField
    val identifyCancelButtonText: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.nomadnet_identify_cancel_button)) }

    @JvmField
    val identifyFingerprintIcon: @Composable () -> Unit = { Icon(Icons.Default.Fingerprint, contentDescription = null, tint = MaterialTheme.colorScheme.primary) }

    // Rounded surface box that hosts the address field's inner text field
    @JvmField
    val addressBarDecorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(20.dp),
                ).padding(horizontal = 12.dp, vertical = 6.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // A text field decoration box must call innerTextField exactly once. Because the
            // padding is applied after the background, the surface colour fills the padded area
            // and the text sits 12dp in from the rounded edges.
            innerTextField()
        }
    }

    /**
     * These toolbar icons give Russian content descriptions for screen readers, whereas the menu
     * item icons further down pass null.
     */
    @JvmField
    val backIcon: @Composable () -> Unit = { Icon(Icons.Default.ArrowBack, contentDescription = "Назад") }

    @JvmField
    val refreshIcon: @Composable () -> Unit = { Icon(Icons.Default.Refresh, contentDescription = "Обновить") }

    @JvmField
    val menuIcon: @Composable () -> Unit = { Icon(Icons.Default.MoreVert, contentDescription = "Меню") }

    @JvmField
    val copyUrlMenuText: @Composable () -> Unit = { Text("Копировать URL") }

    @JvmField
    val shareMenuText: @Composable () -> Unit = { Text("Поделиться") }

    @JvmField
    val loadAllImagesText: @Composable () -> Unit = { Text("Загрузите все изображения") }

    @JvmField
    val loadAllImagesIcon: @Composable () -> Unit = { Icon(Icons.Default.PhotoLibrary, contentDescription = null) }

    @JvmField
    val reloadAllImagesText: @Composable () -> Unit = { Text("Перезагрузить все изображения") }

    @JvmField
    val reloadAllImagesIcon: @Composable () -> Unit = { Icon(Icons.Default.Refresh, contentDescription = null) }

    @JvmField
    val clearImageCacheText: @Composable () -> Unit = { Text("Четкий кэш изображения") }

    @JvmField
    val clearImageCacheIcon: @Composable () -> Unit = { Icon(Icons.Default.DeleteSweep, contentDescription = null) }

    /**
     * The RowScope receiver matches the content slot type of Material3 buttons, so these lambdas
     * can be passed directly as button content.
     */
    @JvmField
    val goButtonText: @Composable RowScope.() -> Unit = { Text("Иди") }

    @JvmField
    val cancelButtonText: @Composable RowScope.() -> Unit = { Text("Отмена") }

    /**
     * In the button's row, the icon, an 8dp gap and the label are laid out left to right.
     */
    @JvmField
    val retryButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Refresh, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text("Повторить")
    }

    /**
     * Shows the same text as cancelButtonText but is a separate instance.
     */
    @JvmField
    val linkCancelButtonText: @Composable RowScope.() -> Unit = { Text("Отмена") }

    @JvmField
    val openButtonText: @Composable RowScope.() -> Unit = { Text("Открыть") }

    @JvmField
    val okButtonText: @Composable RowScope.() -> Unit = { Text("ОК") }

    @JvmField
    val shareButtonText: @Composable RowScope.() -> Unit = { Text("Поделиться") }

    @JvmField
    val closeButtonText: @Composable RowScope.() -> Unit = { Text("Закрыть") }

    @JvmField
    val nearbySiteTitle: @Composable () -> Unit = { Text("Близкий сайт") }

    /**
     * This close icon has no content description, so any accessible label must come from the
     * component that wraps it.
     */
    @JvmField
    val closeIcon: @Composable () -> Unit = { Icon(Icons.Default.Close, contentDescription = null) }
}
