/*
 * Holds fixed pieces of Compose UI for an interface-management screen as composable lambdas:
 * dialog titles, button labels, menu icons, list items and progress indicators. Each field is a
 * single lambda value, created once when the object is first accessed, so every read returns the
 * same instance. None of the lambdas takes parameters or reads any state beyond the theme and
 * string resources. The receiver type of each field shows which slot it fits: RowScope for button
 * content, LazyItemScope for lazy-list items, and a plain no-receiver lambda for titles, icons and
 * dialog bodies.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import network.columba.app.R
import network.columba.app.ui.components.ServiceRestartBanner

@Suppress("ktlint:standard:function-naming")
public object `ComposableSingletons$InterfaceManagementScreenKt` {

    /**
     * The label is a literal rather than a string resource, so it does not change with the device
     * locale.
     */
    internal val typePickerTitle: @Composable () -> Unit = {
            Text(
                text = "Выберите тип интерфейса",
            )
    }

    /**
     * The RowScope receiver matches the content slot of Material3 buttons, so this can be passed
     * as a button's trailing content block.
     */
    internal val deleteConfirmButtonText: @Composable RowScope.() -> Unit = {
            Text(
                text = "Удалить",
            )
    }

    internal val deleteCancelButtonText: @Composable RowScope.() -> Unit = {
            Text(
                text = "Отмена",
            )
    }

    /**
     * Body text for the apply-changes confirmation dialog, warning that applying restarts
     * Reticulum and interrupts transfers.
     */
    internal val applyDialogText: @Composable () -> Unit = {
            Text(
                text = "Применение изменений интерфейса перезапускает Reticulum на этом бэкэнде Вы будете ненадолго отключаться от сверстников и любого прогресса Трансферы будут прерваны. Обычно это занимает несколько секунд.",
            )
    }

    internal val okButtonText: @Composable RowScope.() -> Unit = {
            Text(
                text = "ОК",
            )
    }

    internal val applyingConfirmButton: @Composable () -> Unit = {
    }

    /**
     * The LazyItemScope receiver lets this be passed straight to a lazy list's item builder. It
     * renders the shared ServiceRestartBanner with its default arguments.
     */
    internal val serviceRestartBannerItem: @Composable LazyItemScope.() -> Unit = {
            ServiceRestartBanner()
    }

    /**
     * A bold titleMedium header placed as its own lazy-list item above the interface entries.
     */
    internal val interfacesHeaderItem: @Composable LazyItemScope.() -> Unit = {
            Text(
                text = "Сетевые интерфейсы",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
    }

    /**
     * Unlike most labels here, this one comes from stringResource, so it follows the app's
     * localized resources.
     */
    internal val copyConfigMenuText: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.copy_interface_config),
            )
    }

    /**
     * A lazy-list item that shows only an indeterminate spinner.
     */
    internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
            CircularProgressIndicator()
    }

    internal val `lambda$182071344`: @Composable () -> Unit = {
    }

    /**
     * Uses labelSmall, which makes this button text smaller than the other button labels in this
     * object, since those keep the default style.
     */
    internal val allowButtonText: @Composable RowScope.() -> Unit = {
            Text(
                text = "Разрешить",
                style = MaterialTheme.typography.labelSmall,
            )
    }

    internal val typePickerCancelButtonText: @Composable RowScope.() -> Unit = {
            Text(
                text = "Отмена",
            )
    }

    /**
     * This icon carries a contentDescription, so screen readers announce it. Most of the menu
     * icons pass null instead.
     */
    internal val backIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Назад",
            )
    }

    /**
     * A null contentDescription makes accessibility services skip this icon, which leaves the menu
     * item's text to describe the action.
     */
    internal val copyConfigMenuIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.ContentCopy,
                contentDescription = null,
            )
    }

    internal val applyCancelButtonText: @Composable RowScope.() -> Unit = {
            Text(
                text = "Отмена",
            )
    }

    internal val repairRNodePairingButtonText: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.repair_rnode_pairing),
            )
    }

    /**
     * Tinted with the theme's error color, so it follows light or dark scheme changes.
     */
    internal val closeErrorIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error,
            )
    }

    /**
     * Carries its own description, so it stays announced when it is shown without a text label.
     */
    internal val addInterfaceIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = "Добавить интерфейс",
            )
    }

    internal val shareConfigMenuIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Share,
                contentDescription = null,
            )
    }

    /**
     * Two centered lines separated by an 8dp spacer. The second line uses onSurfaceVariant and
     * bodyMedium to read as secondary to the bodyLarge first line.
     */
    internal val applyingText: @Composable () -> Unit = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "Перезапуск сети Reticulum...",
                    style = MaterialTheme.typography.bodyLarge,
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "Это может занять несколько секунд",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
    }

    /**
     * A fixed 48dp indeterminate spinner shown while changes are being applied.
     */
    internal val applyingIcon: @Composable () -> Unit = {
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
            )
    }

    internal val `lambda$374805866`: @Composable () -> Unit = {
    }

    internal val deleteDialogTitle: @Composable () -> Unit = {
            Text(
                text = "Удалить интерфейс?",
            )
    }

    /**
     * Both this icon and deleteMenuText use the error color, which sets the delete entry apart
     * from edit, copy and share.
     */
    internal val deleteMenuIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error,
            )
    }

    internal val editMenuIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Edit,
                contentDescription = null,
            )
    }

    /**
     * The same literal appears in applyText. Each field holds its own copy, so editing one does
     * not change the other.
     */
    internal val applyButtonText: @Composable RowScope.() -> Unit = {
            Text(
                text = "Apply & Restart скачать",
            )
    }

    /**
     * Matches warningIcon exactly. They are separate instances, so each can be restyled
     * independently.
     */
    internal val applyErrorIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error,
            )
    }

    internal val applyDialogTitle: @Composable () -> Unit = {
            Text(
                text = "Применять изменения",
            )
    }

    /**
     * Dialog title for an interface problem, separate from the apply-failure title in
     * applyErrorTitle.
     */
    internal val interfaceProblemTitle: @Composable () -> Unit = {
            Text(
                text = "Проблема интерфейса",
            )
    }

    internal val shareConfigMenuText: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.share_interface_config),
            )
    }

    internal val warningIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error,
            )
    }

    internal val deleteMenuText: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.delete_interface),
                color = MaterialTheme.colorScheme.error,
            )
    }

    /**
     * Duplicates okButtonText as a separate lambda, so the error dialog's button can change
     * without affecting the other dialog.
     */
    internal val applyErrorOkButtonText: @Composable RowScope.() -> Unit = {
            Text(
                text = "ОК",
            )
    }

    /**
     * The edit, copy, share and delete menu texts all come from string resources, while the dialog
     * strings are literals.
     */
    internal val editMenuText: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.edit_interface),
            )
    }

    internal val applyErrorTitle: @Composable () -> Unit = {
            Text(
                text = "Не удалось внести изменения",
            )
    }

    internal val applyText: @Composable () -> Unit = {
            Text(
                text = "Apply & Restart скачать",
            )
    }

    /**
     * The screen's top-bar title, written as a literal like the other titles in this object.
     */
    internal val screenTitle: @Composable () -> Unit = {
            Text(
                text = "Сеть",
            )
    }
}
