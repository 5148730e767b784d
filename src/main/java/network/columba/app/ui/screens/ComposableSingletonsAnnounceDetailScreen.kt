/*
 * Holds fixed pieces of Compose UI for a detail screen as lambda fields on a singleton object. The
 * pieces are a title, a back icon, several action-button contents, and the slots of two
 * confirmation dialogs. Each field only emits icons and text with constant strings and theme
 * styles. None of them holds state or takes parameters, so they can be used in any order. Click
 * handling and the choice of which piece appears both stay with the composables that receive these
 * lambdas.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Hub
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Each val is built once, when the object is first used, so every caller gets the same lambda
 * instance rather than a new one on each recomposition.
 */
public object ComposableSingletonsAnnounceDetailScreen {
    internal
    /**
     * Has no receiver, so it fits slots typed () -> Unit, such as a title or icon parameter.
     */
    val screenTitle: @Composable (() -> Unit) = @Composable { Text(
        "Подробности Node",
        style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.Bold,
    ) }

    internal
    val backIcon: @Composable (() -> Unit) = @Composable { Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "Назад",
    ) }

    internal
    /**
     * The RowScope receiver matches the content slot of Material3 buttons, which place their
     * content inside a Row.
     */
    val goBackButtonText: @Composable ((RowScope.() -> Unit)) = @Composable {
        Text("Вернуться назад")
    }

    internal
    /**
     * Icon, an 8dp spacer and the label sit left to right in the button's Row. The icon's
     * contentDescription is null because the label beside it already names the action for
     * accessibility services.
     */
    val startChatButtonContent: @Composable ((RowScope.() -> Unit)) = @Composable {
        Icon(
            imageVector = Icons.Default.Chat,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            "Старт-чат",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
    }

    internal
    /**
     * Uses the same Chat icon, 24dp size and styling as startChatButtonContent; only the label
     * differs.
     */
    val viewMessengerButtonContent: @Composable ((RowScope.() -> Unit)) = @Composable {
        Icon(
            imageVector = Icons.Default.Chat,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            "Посмотреть Мессенджер",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
    }

    internal
    /**
     * Same layout as the other action buttons, but with the Call icon.
     */
    val viewTelephonyButtonContent: @Composable ((RowScope.() -> Unit)) = @Composable {
        Icon(
            imageVector = Icons.Default.Call,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            "Посмотреть пункт назначения телефонии",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
    }

    internal
    val viewSiteButtonContent: @Composable ((RowScope.() -> Unit)) = @Composable {
        Icon(
            imageVector = Icons.Default.Hub,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            "Просмотреть сайт",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
    }

    internal
    /**
     * The icon here is 20dp, smaller than the 24dp icons in the other button contents, while the
     * text style stays titleMedium SemiBold.
     */
    val blockButtonContent: @Composable ((RowScope.() -> Unit)) = @Composable {
        Icon(
            imageVector = Icons.Default.Block,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            "Блокировать",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
    }

    internal
    /**
     * Tinted with the theme's error color, so it follows light and dark schemes instead of a fixed
     * color.
     */
    val deleteDialogIcon: @Composable (() -> Unit) = @Composable { Icon(
        imageVector = Icons.Default.PersonRemove,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.error,
    ) }

    internal
    val deleteDialogTitle: @Composable (() -> Unit) = @Composable { Text(
        "Удалить контакт?",
    ) }

    internal
    /**
     * The confirm and cancel labels carry no click logic; the dialog that hosts them decides what
     * each press does.
     */
    val deleteConfirmButtonText: @Composable ((RowScope.() -> Unit)) = @Composable {
        Text("Удалить")
    }

    internal
    val deleteCancelButtonText: @Composable ((RowScope.() -> Unit)) = @Composable {
        Text("Отмена")
    }

    internal
    /**
     * Icons.Default is an alias of Icons.Filled, so this draws the same vector as the Hub icon in
     * viewSiteButtonContent.
     */
    val relayDialogIcon: @Composable (() -> Unit) = @Composable { Icon(
        imageVector = Icons.Filled.Hub,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.tertiary,
    ) }

    /**
     * Title slot for the second dialog, paired with relayDialogIcon and the three relay button
     * texts below.
     */
    internal
    val relayDialogTitle: @Composable (() -> Unit) = @Composable { Text(
        "Расстроена как ваша эстафета?",
    ) }

    internal
    val relayAutoSelectButtonText: @Composable ((RowScope.() -> Unit)) = @Composable {
        Text("Remove & Auto-Select новый")
    }

    internal
    /**
     * The actions that distinguish this button from relayAutoSelectButtonText are not in this
     * object; they come from the onClick the caller supplies.
     */
    val relayRemoveOnlyButtonText: @Composable ((RowScope.() -> Unit)) = @Composable {
        Text("Удалить только")
    }

    internal
    /**
     * Shows the same text as deleteCancelButtonText but is a separate instance, so either can
     * change without affecting the other dialog.
     */
    val relayCancelButtonText: @Composable ((RowScope.() -> Unit)) = @Composable {
        Text("Отмена")
    }
}
