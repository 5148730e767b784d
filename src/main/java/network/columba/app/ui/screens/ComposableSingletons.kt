/*
 * Holds the fixed icons and text labels of the contacts screen as composable lambdas stored in
 * vals of nested singleton objects. Each lambda is created once, when its object is first used, so
 * callers pass the same instance into composable slots every time. Nothing inside a lambda runs
 * until a caller invokes it during composition, and theme colors and typography are read at that
 * moment. The lambdas share no mutable state, so the order in which they are used does not matter.
 * Those with a RowScope or LazyItemScope receiver can only be invoked where that scope is
 * available.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Hub
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import network.columba.app.R

@Suppress("ktlint:standard:function-naming")
object ComposableSingletons {
    /**
     * Every member is a val holding a lambda, not a function. Reading a member returns the stored
     * instance and does not compose anything.
     */
    @Suppress("ktlint:standard:function-naming")
    object ContactsScreenKt {
        /**
         * A null contentDescription means accessibility services get nothing from this icon, so
         * any spoken label has to come from nearby text. The error tint matches clearAllText and
         * deleteIcon.
         */
        val clearAllIcon: @Composable () -> Unit = {
            Icon(Icons.Default.DeleteSweep, contentDescription = null, tint = MaterialTheme.colorScheme.error)
        }

        /**
         * The description here is the only accessible name this icon supplies. Unlike the
         * decorative icons in this object, it should keep a non-null value.
         */
        val moreOptionsIcon: @Composable () -> Unit = {
            Icon(Icons.Default.MoreVert, contentDescription = "Больше вариантов")
        }

        /**
         * Dialog-style title, centered and set in headlineSmall. relayDeletionTitle uses the same
         * styling, so changing one usually means changing both.
         */
        val contactExistsTitle: @Composable () -> Unit = {
            Text("Контакты уже добавлены", textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineSmall)
        }

        val relayDeletionTitle: @Composable () -> Unit = {
            Text("Расстроена как ваша эстафета?", textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineSmall)
        }

        /**
         * The RowScope receiver matches the content slot of Material3 buttons, which lay content
         * out in a Row. This lambda cannot be passed where a plain () -> Unit is expected, and the
         * same applies to every other RowScope member here.
         */
        val manualEntryCancelButtonText: @Composable RowScope.() -> Unit = {
            Text("Отмена")
        }

        /**
         * This is the one label in the object that uses stringResource. It is resolved again at
         * each composition from the current configuration, so it follows the device language while
         * every other label stays a fixed literal.
         */
        val locateOnMapMenuText: @Composable () -> Unit = {
            Text(stringResource(R.string.locate_on_map))
        }

        val addContactFabIcon: @Composable () -> Unit = {
            Icon(Icons.Default.Add, contentDescription = "Добавить контакт")
        }

        val manualEntryAddButtonText: @Composable RowScope.() -> Unit = {
            Text("Добавить")
        }

        val clearNicknameIcon: @Composable () -> Unit = {
            Icon(Icons.Default.Clear, contentDescription = "Ясное прозвище")
        }

        /**
         * The LazyItemScope receiver means it can only be invoked inside lazy-list item content.
         * The primary color distinguishes this header from allContactsHeaderItem, which uses
         * onSurfaceVariant.
         */
        val pinnedHeaderItem: @Composable LazyItemScope.() -> Unit = {
            Text(
                text = "ЗАКРЕПЛЁННЫЕ",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 4.dp),
            )
        }

        val relayDeletionAutoSelectButtonText: @Composable RowScope.() -> Unit = {
            Text("Remove & Auto-Select новый")
        }

        val editNicknameSaveButtonText: @Composable RowScope.() -> Unit = {
            Text("Сохранить")
        }

        val identityInputLabel: @Composable () -> Unit = {
            Text("Идентичность или адрес")
        }

        val manualEntryTitle: @Composable () -> Unit = {
            Text("Добавить контакт")
        }

        val editNicknameMenuText: @Composable () -> Unit = {
            Text("Редактировать Nickname")
        }

        /**
         * The error color matches clearAllIcon, so the icon and the text read as one destructive
         * action.
         */
        val clearAllText: @Composable () -> Unit = {
            Text("Ясно все объявления", color = MaterialTheme.colorScheme.error)
        }

        val nicknameInputLabel: @Composable () -> Unit = {
            Text("Никнейм (необязательно)")
        }

        val viewDetailsMenuText: @Composable () -> Unit = {
            Text("Посмотреть Peer Details")
        }

        val manualEntryHintText: @Composable () -> Unit = {
            Text("Вставить строку идентификации RNS")
        }

        /**
         * No style or color is set, so the text takes both from the enclosing button.
         */
        val clearFiltersButtonText: @Composable RowScope.() -> Unit = {
            Text("Чистые фильтры")
        }

        /**
         * Same text as editNicknameMenuText, but a separate instance. Editing one label does not
         * change the other.
         */
        val editNicknameTitle: @Composable () -> Unit = {
            Text("Редактировать Nickname")
        }

        val scanQrMenuText: @Composable () -> Unit = {
            Text("Сканирование QR кода")
        }

        val editNicknameCancelButtonText: @Composable RowScope.() -> Unit = {
            Text("Отмена")
        }

        /**
         * Same icon and description as addContactFabIcon, kept as a separate instance. Keep both
         * in step when changing either.
         */
        val addContactIcon: @Composable () -> Unit = {
            Icon(
                Icons.Default.Add,
                contentDescription = "Добавить контакт",
            )
        }

        /**
         * Uses the Refresh image with a primary tint, and has a description because it carries
         * meaning on its own.
         */
        val searchRelaysIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = "Поиск по ретритам",
                tint = MaterialTheme.colorScheme.primary,
            )
        }

        val locateOnMapMenuIcon: @Composable () -> Unit = {
            Icon(Icons.Default.Map, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        }

        /**
         * The tertiary tint sets this icon apart from the primary- and error-tinted icons in this
         * object.
         */
        val relayDeletionIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Hub,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.tertiary,
            )
        }

        /**
         * Decorative icon with no tint. Icon then defaults to the current content color supplied
         * by the surrounding component.
         */
        val viewDetailsMenuIcon: @Composable () -> Unit = {
            Icon(Icons.Default.Info, contentDescription = null)
        }

        val editNicknameMenuIcon: @Composable () -> Unit = {
            Icon(Icons.Default.Edit, contentDescription = null)
        }

        /**
         * The error tint marks the action as destructive. The description is null, so meaning for
         * screen readers must come from neighbouring text.
         */
        val deleteIcon: @Composable () -> Unit = {
            Icon(Icons.Default.Delete, contentDescription = null, tint = MaterialTheme.colorScheme.error)
        }

        val scanQrHintText: @Composable () -> Unit = {
            Text("Сканируйте код контакта QR, чтобы добавить его")
        }

        /**
         * Shown beside scanQrMenuText, so it carries no description of its own.
         */
        val scanQrMenuIcon: @Composable () -> Unit = {
            Icon(
                Icons.Default.QrCodeScanner,
                contentDescription = null,
            )
        }

        val manualEntryMenuText: @Composable () -> Unit = {
            Text("Ручной ввод")
        }

        val searchIcon: @Composable () -> Unit = {
            Icon(Icons.Default.Search, contentDescription = null)
        }

        /**
         * This is only display text. It checks nothing about what the user enters.
         */
        val identityInputPlaceholder: @Composable () -> Unit = {
            Text("lxma://... или 32-угольный хеш")
        }

        val editIcon: @Composable () -> Unit = {
            Icon(
                Icons.Default.Edit,
                contentDescription = null,
            )
        }

        val nicknameInputPlaceholder: @Composable () -> Unit = {
            Text("Введите имя")
        }

        /**
         * Laid out in the caller's Row as a 20dp icon, an 8dp spacer and then the text, giving a
         * 28dp lead before the label. The icon has no tint, so it follows the content color of the
         * enclosing component.
         */
        val deleteContactMenuContent: @Composable RowScope.() -> Unit = {
            Icon(Icons.Default.Delete, contentDescription = null, modifier = Modifier.size(20.dp))
            Spacer(modifier = Modifier.size(8.dp))
            Text("Удалить контакт")
        }

        /**
         * The top padding is 16dp against 8dp on pinnedHeaderItem, so this second section header
         * gets twice the gap above it. The start and bottom padding match so both headers stay
         * aligned.
         */
        val allContactsHeaderItem: @Composable LazyItemScope.() -> Unit = {
            Text(
                text = "ВСЕ КОНТАКТЫ",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp),
            )
        }

        val editNicknameLabel: @Composable () -> Unit = {
            Text("Прозвище")
        }

        val editNicknamePlaceholder: @Composable () -> Unit = {
            Text("Введите пользовательское имя")
        }

        /**
         * Unlike most icons here it has a description, so it still conveys its meaning when
         * announced on its own.
         */
        val contactExistsIcon: @Composable () -> Unit = {
            Icon(
                Icons.Default.CheckCircle,
                contentDescription = "Контакты существуют",
                tint = MaterialTheme.colorScheme.primary,
            )
        }

        val clearSearchIcon: @Composable () -> Unit = {
            Icon(Icons.Default.Clear, contentDescription = "Четкий поиск")
        }

        /**
         * The explicit fontWeight overrides the weight from titleLarge, while size and other style
         * values still come from the theme.
         */
        val screenTitle: @Composable () -> Unit = {
            Text("Контакты", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }

        /**
         * Plain text with no style, so it inherits the enclosing button's text style.
         */
        val okButtonText: @Composable RowScope.() -> Unit = {
            Text("ОК")
        }

        val relayDeletionRemoveOnlyButtonText: @Composable RowScope.() -> Unit = {
            Text("Удалить только")
        }

        /**
         * Cancel labels are separate instances per dialog: manualEntryCancelButtonText,
         * editNicknameCancelButtonText and this one. Editing one leaves the others unchanged.
         */
        val relayDeletionCancelButtonText: @Composable RowScope.() -> Unit = {
            Text("Отмена")
        }
    }
}
