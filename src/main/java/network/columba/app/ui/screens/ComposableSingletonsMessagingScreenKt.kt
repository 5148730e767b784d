/*
 * Holds the messaging screen's fixed UI content as composable lambdas stored in vals of one
 * object. The content covers the top bar, the per-message action menu, the text-size menu and
 * dialog, and the delete, stop-sharing and image-unavailable dialogs. Call sites pass these
 * lambdas into slot parameters such as navigation icons, menu item icons and text, dialog titles
 * and button content. Each lambda is built once, so every recomposition hands the same instance to
 * its slot. Nothing here holds mutable state and no call order is needed; theme colours and the
 * one string resource are read only when a lambda runs inside composition.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.BrokenImage
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.FormatSize
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LocationOff
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import network.columba.app.R

/**
 * Being an object, its vals are initialised once per process on first access and shared by every
 * caller that reads them.
 */
object ComposableSingletonsMessagingScreenKt {
    /**
     * The icon gets a contentDescription because it stands alone with no text beside it, so screen
     * readers need it to announce the control. Icons further down that are paired with a text
     * label pass null instead.
     */
    internal val backIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Назад",
                modifier = Modifier,
            )
        }

    /**
     * Tint reads onSurfaceVariant from the current MaterialTheme during composition, so it follows
     * light and dark schemes without this lambda being rebuilt.
     */
    internal val voiceCallIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.Default.Call,
                contentDescription = "Голосовой звонок",
                modifier = Modifier,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

    /**
     * Unlike the other labels here, the description comes from R.string.locate_on_map, resolved by
     * stringResource each time the icon composes. It therefore follows resource qualifiers such as
     * locale, while the other texts in this object are fixed literals.
     */
    internal val locateOnMapIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.Default.Map,
                contentDescription = stringResource(R.string.locate_on_map),
                modifier = Modifier,
                tint = MaterialTheme.colorScheme.primary,
            )
        }

    /**
     * Leading icon of a menu item whose label is textSizeMenuText; that text carries the
     * accessible name, hence the null description.
     */
    internal val textSizeMenuIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.Default.FormatSize,
                contentDescription = null,
                modifier = Modifier,
            )
        }

    internal val textSizeMenuText: @Composable (() -> Unit) =
        @Composable {
            Text(
                text = "Размер текста",
                modifier = Modifier,
            )
        }

    /**
     * Error tint on both this icon and blockUserMenuText marks blocking as a destructive action.
     * Change the two together to keep the menu item consistent.
     */
    internal val blockUserMenuIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.Default.Block,
                contentDescription = null,
                modifier = Modifier,
                tint = MaterialTheme.colorScheme.error,
            )
        }

    internal val blockUserMenuText: @Composable (() -> Unit) =
        @Composable {
            Text(
                text = "Блокировать пользователя",
                modifier = Modifier,
                color = MaterialTheme.colorScheme.error,
            )
        }

    internal val deleteMessageText: @Composable (() -> Unit) =
        @Composable {
            Text(
                text = "Удалить сообщение",
                modifier = Modifier,
            )
        }

    /**
     * Body of the delete confirmation, paired with deleteMessageText as the title and the two
     * RowScope button labels below.
     */
    internal val deleteMessageDialogText: @Composable (() -> Unit) =
        @Composable {
            Text(
                text = "Это сообщение будет навсегда удалено с этого устройства.",
                modifier = Modifier,
            )
        }

    /**
     * The RowScope receiver matches the content parameter of Material3 buttons, which lay their
     * content out in a row. Values typed this way fit only button content slots, not the plain ()
     * -> Unit slots used for titles and icons.
     */
    internal val deleteConfirmButtonText: @Composable (RowScope.() -> Unit) =
        @Composable {
            Text(
                text = "Удалить",
                modifier = Modifier,
                color = MaterialTheme.colorScheme.error,
            )
        }

    internal val deleteCancelButtonText: @Composable (RowScope.() -> Unit) =
        @Composable {
            Text(
                text = "Отмена",
                modifier = Modifier,
            )
        }

    /**
     * Leaves out the modifier argument, so Icon uses its default Modifier and behaves the same as
     * the entries that pass Modifier explicitly.
     */
    internal val stopSharingIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.Default.LocationOff,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error,
            )
        }

    internal val stopSharingDialogTitle: @Composable (() -> Unit) =
        @Composable {
            Text(
                text = "Перестаньте делиться местоположением?",
                modifier = Modifier,
            )
        }

    /**
     * Confirm label for ending location sharing; unlike deleteConfirmButtonText, it keeps the
     * default text colour.
     */
    internal val stopSharingConfirmButtonText: @Composable (RowScope.() -> Unit) =
        @Composable {
            Text(
                text = "Хватит делиться",
                modifier = Modifier,
            )
        }

    internal val stopSharingCancelButtonText: @Composable (RowScope.() -> Unit) =
        @Composable {
            Text(
                text = "Отмена",
                modifier = Modifier,
            )
        }

    /**
     * The icon, title, body and OK label from here to imageUnavailableOkButtonText make up one
     * dialog, shown when an image's original cannot be found.
     */
    internal val imageUnavailableIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.Default.BrokenImage,
                contentDescription = null,
                modifier = Modifier,
            )
        }

    internal val imageUnavailableTitle: @Composable (() -> Unit) =
        @Composable {
            Text(
                text = "Изображение не доступно",
                modifier = Modifier,
            )
        }

    internal val imageUnavailableText: @Composable (() -> Unit) =
        @Composable {
            Text(
                text = "Оригинал изображения не удалось найти. Это может произойти, когда импорт данных без вложений.",
                modifier = Modifier,
            )
        }

    internal val imageUnavailableOkButtonText: @Composable (RowScope.() -> Unit) =
        @Composable {
            Text(
                text = "ОК",
                modifier = Modifier,
            )
        }

    /**
     * The retry, reply, copy and view-details icon and text pairs are entries in a single
     * message's menu. Each icon has a null description because its paired text names the action.
     */
    internal val retryMenuIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = null,
                modifier = Modifier,
            )
        }

    internal val retryMenuText: @Composable (() -> Unit) =
        @Composable {
            Text(
                text = "Повторить",
                modifier = Modifier,
            )
        }

    internal val replyMenuIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.Reply,
                contentDescription = null,
                modifier = Modifier,
            )
        }

    internal val replyMenuText: @Composable (() -> Unit) =
        @Composable {
            Text(
                text = "Ответить",
                modifier = Modifier,
            )
        }

    internal val copyMenuIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.Default.ContentCopy,
                contentDescription = null,
                modifier = Modifier,
            )
        }

    internal val copyMenuText: @Composable (() -> Unit) =
        @Composable {
            Text(
                text = "Копировать",
                modifier = Modifier,
            )
        }

    internal val viewDetailsMenuIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = null,
                modifier = Modifier,
            )
        }

    internal val viewDetailsMenuText: @Composable (() -> Unit) =
        @Composable {
            Text(
                text = "Посмотреть детали",
                modifier = Modifier,
            )
        }

    /**
     * Stands alone in a close control for an attached image, so it carries its own description.
     * With no tint given, Icon uses the surrounding content colour.
     */
    internal val removeImageIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Удалить изображение",
            )
        }

    /**
     * moreOptionsIcon and imageOptionsIcon draw the same icon with the same description. They are
     * separate vals, so either can change without touching the other's call sites.
     */
    internal val moreOptionsIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = "Больше вариантов",
            )
        }

    internal val imageOptionsIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = "Больше вариантов",
            )
        }

    /**
     * Generic RowScope labels for dialog buttons, separate from the named confirm and cancel texts
     * above.
     */
    internal val okButtonText: @Composable (RowScope.() -> Unit) =
        @Composable {
            Text(
                text = "ОК",
                modifier = Modifier,
            )
        }

    internal val cancelButtonText: @Composable (RowScope.() -> Unit) =
        @Composable {
            Text(
                text = "Отмена",
                modifier = Modifier,
            )
        }

    /**
     * Shows the same icon and words as textSizeMenuIcon and textSizeMenuText, but is kept as
     * separate values for the text-size dialog.
     */
    internal val textSizeDialogIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.Default.FormatSize,
                contentDescription = null,
                modifier = Modifier,
            )
        }

    internal val textSizeDialogTitle: @Composable (() -> Unit) =
        @Composable {
            Text(
                text = "Размер текста",
                modifier = Modifier,
            )
        }
}
