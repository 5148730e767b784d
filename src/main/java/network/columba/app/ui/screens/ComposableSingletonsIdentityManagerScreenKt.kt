/*
 * Holds fixed composable lambdas for the identity manager screen: icons, list and menu labels,
 * dialog titles and icons, option rows and button labels. Each is a val on an object, so it is
 * built once when the object is first used, and every caller gets the same lambda instance on each
 * recomposition. None of them capture outside values or hold state. Theme colors and typography
 * are read only when a lambda runs inside composition. Receiver types pick the slot a lambda fits:
 * plain () -> Unit for icon and title slots, RowScope for button and option rows, and
 * LazyItemScope for a lazy list item.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.TextSnippet
import androidx.compose.material.icons.filled.Upload
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable singletons for IdentityManagerScreen.
 */
@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$IdentityManagerScreenKt` {
    // region Icons
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Назад",
        )
    }

    /**
     * Unlike the menu and option icons further down, this icon sets a content description, which
     * accessibility services read as its label. The option rows reuse the same ContentPaste and
     * Download images with a null description.
     */
    val pasteKeyIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ContentPaste,
            contentDescription = "Вставить ключ",
        )
    }

    val importFileIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Download,
            contentDescription = "Импорт профиля",
        )
    }

    /**
     * onPrimary is the Material role for content drawn over the primary color, and it is resolved
     * from the theme at composition time. This and deleteDialogIcon are the only icons here that
     * set a tint.
     */
    val createIdentityIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "Создать профиль",
            tint = MaterialTheme.colorScheme.onPrimary,
        )
    }
    // endregion

    // region Slot content lambdas
    val `lambda$888394922`: @Composable () -> Unit = { }

    /**
     * The progress indicator takes no progress value, so it spins without end at a fixed 48dp
     * until the caller stops showing it.
     */
    val restartingIcon: @Composable () -> Unit = {
        CircularProgressIndicator(modifier = Modifier.size(48.dp))
    }

    /**
     * fillMaxWidth together with CenterHorizontally centers both lines within the full width,
     * whatever their lengths.
     */
    val restartingText: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Перезапуск сетевого сервиса...",
                style = MaterialTheme.typography.bodyLarge,
            )
            // This fixed 8dp gap separates the main message from the smaller hint below it.
            Spacer(modifier = Modifier.height(8.dp))
            // The hint uses onSurfaceVariant and bodyMedium, one step down from bodyLarge above,
            // so it reads as secondary to the first line.
            Text(
                text = "Это может занять несколько секунд",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    /**
     * The RowScope receiver lets this lambda fill a row-content slot, with the icon and text side
     * by side. The icon has no description because the text beside it already names the action.
     */
    val createIdentityOptionContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("Создание новой идентичности")
    }

    /**
     * This row has the same layout as createIdentityOptionContent, differing only in image and
     * text. Keep the 8dp gap the same across all three rows so they line up.
     */
    val importFileOptionContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Download,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("Импорт из файла")
    }

    val pasteKeyOptionContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.ContentPaste,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("Вставить ключ")
    }

    /**
     * The LazyItemScope receiver means this fits only an item slot in a lazy list, not a plain
     * composable slot.
     */
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Управление профилями",
            style = MaterialTheme.typography.titleMedium,
        )
    }

    /**
     * This is the only icon in the menu section with a description, because it is the menu trigger
     * and shows no text of its own.
     */
    val identityMenuIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = "Действия с профилем",
        )
    }

    val switchMenuText: @Composable () -> Unit = {
        Text("Переключаться на")
    }

    /**
     * Each menu entry pairs a text value with a separate icon value, here switchMenuText with
     * switchMenuIcon. The icon stays undescribed because the text labels the entry.
     */
    val switchMenuIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.SwapHoriz, contentDescription = null)
    }

    val renameMenuText: @Composable () -> Unit = {
        Text("Переименование")
    }

    /**
     * Paired with renameMenuText, following the same text and icon split used by every menu entry
     * here.
     */
    val renameMenuIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Edit, contentDescription = null)
    }

    val exportFileMenuText: @Composable () -> Unit = {
        Text("Экспорт как файл")
    }

    /**
     * The Upload image marks export, in contrast to the Download image used by every import entry.
     */
    val exportFileMenuIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Upload, contentDescription = null)
    }

    val exportTextMenuText: @Composable () -> Unit = {
        Text("Копировать ключ как текст")
    }

    val exportTextMenuIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.TextSnippet, contentDescription = null)
    }

    val deleteMenuText: @Composable () -> Unit = {
        Text("Удалить")
    }

    /**
     * The delete entry gets no error tint here, unlike deleteDialogIcon.
     */
    val deleteMenuIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Delete, contentDescription = null)
    }

    /**
     * This title repeats the text of createIdentityOptionContent as a separate value, so a wording
     * change must be made in both places.
     */
    val createDialogTitle: @Composable () -> Unit = {
        Text("Создание новой идентичности")
    }

    /**
     * The same label text appears in several separate values (createNameLabel, importFileNameLabel,
     * importTextNameLabel, renameNameLabel). Editing one does not change the others, so update
     * each dialog's copy on its own.
     */
    val createNameLabel: @Composable () -> Unit = {
        Text("Отображаемое имя")
    }

    val createNamePlaceholder: @Composable () -> Unit = {
        Text("Работа, Личный, Анонимный")
    }

    /**
     * Material3 buttons take RowScope content, so every button label here uses that receiver.
     */
    val createConfirmButtonText: @Composable RowScope.() -> Unit = {
        Text("СОЗДАТЬ")
    }

    /**
     * Cancel labels with this text appear as separate values for each dialog, plus
     * cancelButtonText. Editing one leaves the others unchanged.
     */
    val createCancelButtonText: @Composable RowScope.() -> Unit = {
        Text("ОТМЕНА")
    }

    val importIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Download, contentDescription = null)
    }

    val importFileNameLabel: @Composable () -> Unit = {
        Text("Отображаемое имя")
    }

    /**
     * Placeholder text appears only while the field is empty. Each dialog has its own placeholder
     * value.
     */
    val importFileNamePlaceholder: @Composable () -> Unit = {
        Text("Например, резервное копирование, восстановленная личность")
    }

    val importFileConfirmButtonText: @Composable RowScope.() -> Unit = {
        Text("ИМПОРТИРОВАТЬ")
    }

    val importFileCancelButtonText: @Composable RowScope.() -> Unit = {
        Text("ОТМЕНА")
    }

    val importTextIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.ContentPaste, contentDescription = null)
    }

    val importTextDialogTitle: @Composable () -> Unit = {
        Text("Импортный ключ из текста")
    }

    /**
     * This labels the key field in the text-import dialog. importTextKeyPlaceholder fills the same
     * field while it is empty.
     */
    val importTextKeyLabel: @Composable () -> Unit = {
        Text("Базовый ключ 32")
    }

    val importTextKeyPlaceholder: @Composable () -> Unit = {
        Text("Идентификационный ключ здесь...")
    }

    val importTextNameLabel: @Composable () -> Unit = {
        Text("Отображаемое имя")
    }

    val importTextNamePlaceholder: @Composable () -> Unit = {
        Text("Например, профиль Sideband")
    }

    val importTextConfirmButtonText: @Composable RowScope.() -> Unit = {
        Text("ИМПОРТИРОВАТЬ")
    }

    val importTextCancelButtonText: @Composable RowScope.() -> Unit = {
        Text("ОТМЕНА")
    }

    val exportedKeyIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Key, contentDescription = null)
    }

    val exportedKeyDialogTitle: @Composable () -> Unit = {
        Text("Ключ идентификации")
    }

    /**
     * The 18dp icon and 4dp spacer keep this button compact. shareKeyButtonContent uses the same
     * sizes so the two buttons match.
     */
    val copyKeyButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.ContentCopy,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(4.dp))
        Text("Копировать")
    }

    val shareKeyButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Share,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(4.dp))
        Text("Поделиться")
    }

    /**
     * Unlike the other button labels, this one and renameSaveButtonText are not written in
     * capitals.
     */
    val exportedKeyDoneButtonText: @Composable RowScope.() -> Unit = {
        Text("Готово")
    }

    val importFileDialogIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Download, contentDescription = null)
    }

    /**
     * This dialog offers three choices, laid out by fromIdentityFileOptionContent,
     * sidebandBackupOptionContent and pasteBase32KeyOptionContent.
     */
    val importFileDialogTitle: @Composable () -> Unit = {
        Text("Импортная идентичность")
    }

    /**
     * The 8dp gap matches the full-size option rows above, not the compact 4dp buttons
     * above.
     */
    val fromIdentityFileOptionContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Key,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(8.dp))
        Text("Из файла идентификации")
    }

    /**
     * This reuses the Download image and the 18dp size, so this row lines up with the rows beside
     * it.
     */
    val sidebandBackupOptionContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Download,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(8.dp))
        Text("Импорт резервной копии Sideband")
    }

    /**
     * This has the same structure as the other two import option rows; only the image and text
     * differ.
     */
    val pasteBase32KeyOptionContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.ContentPaste,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(8.dp))
        Text("Вставить ключ Base32")
    }

    /**
     * This lambda draws nothing. Passing it fills a slot with empty content.
     */
    val `lambda$_1717517469`: @Composable () -> Unit = {
    }

    val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text("ОТМЕНА")
    }

    /**
     * This repeats switchMenuIcon as a separate value, so the switch menu entry and its dialog can
     * change images independently.
     */
    val switchDialogIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.SwapHoriz, contentDescription = null)
    }

    val switchDialogTitle: @Composable () -> Unit = {
        Text("Идентификацию переключателя?")
    }

    val switchConfirmButtonText: @Composable RowScope.() -> Unit = {
        Text("ПЕРЕКЛЮЧИТЬ")
    }

    val switchCancelButtonText: @Composable RowScope.() -> Unit = {
        Text("ОТМЕНА")
    }

    /**
     * This is the only icon tinted with the theme's error color, marking deletion as a destructive
     * step.
     */
    val deleteDialogIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Warning,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error,
        )
    }

    val deleteDialogTitle: @Composable () -> Unit = {
        Text("Удалить личность?")
    }

    /**
     * This confirm label pairs with deleteCancelButtonText in the delete dialog.
     */
    val deleteConfirmButtonText: @Composable RowScope.() -> Unit = {
        Text("УДАЛИТЬ")
    }

    val deleteCancelButtonText: @Composable RowScope.() -> Unit = {
        Text("ОТМЕНА")
    }

    val renameDialogTitle: @Composable () -> Unit = {
        Text("Переименовать идентичность")
    }

    val renameNameLabel: @Composable () -> Unit = {
        Text("Отображаемое имя")
    }

    /**
     * The rename dialog uses a save label rather than a confirm label like the other dialogs. Its
     * cancel label below is still separate from the other cancel values.
     */
    val renameSaveButtonText: @Composable RowScope.() -> Unit = {
        Text("Сохранить")
    }

    val renameCancelButtonText: @Composable RowScope.() -> Unit = {
        Text("ОТМЕНА")
    }
    // endregion
}
