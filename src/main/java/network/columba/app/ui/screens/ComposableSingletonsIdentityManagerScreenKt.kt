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
    val `lambda$_1808058830`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Назад",
        )
    }

    /**
     * The description is needed because this icon appears without a visible label.
     */
    val `lambda$_1642422427`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ContentPaste,
            contentDescription = "Вставить ключ",
        )
    }

    val `lambda$_782884132`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Download,
            contentDescription = "Импорт профиля",
        )
    }

    /**
     * The onPrimary tint keeps the icon legible on a primary-coloured container. A different
     * background needs a matching "on" colour.
     */
    val `lambda$1265415257`: @Composable () -> Unit = {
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
     * The 48dp indicator is sized explicitly and does not fill its slot.
     */
    val `lambda$_527018067`: @Composable () -> Unit = {
        CircularProgressIndicator(modifier = Modifier.size(48.dp))
    }

    /**
     * Filling the width and centring horizontally keeps both lines centred under the progress
     * indicator. The 8dp spacer separates them, and the second line uses onSurfaceVariant so it
     * reads as secondary to the first.
     */
    val `lambda$_38970961`: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Перезапуск сетевого сервиса...",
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
     * The RowScope receiver lays icon, spacer and text out side by side, so the gap comes from a
     * width Spacer rather than a height one. The icon has no content description because the Text
     * beside it already names the action, and screen readers would otherwise announce it twice.
     */
    val `lambda$_1850498048`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("Создание новой идентичности")
    }

    val `lambda$695700286`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Download,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("Импорт из файла")
    }

    val `lambda$1110341799`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.ContentPaste,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("Вставить ключ")
    }

    /**
     * The LazyItemScope receiver limits this value to being the content of a lazy list item. It
     * cannot be passed where a plain composable is expected.
     */
    val `lambda$1796546805`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Управление профилями",
            style = MaterialTheme.typography.titleMedium,
        )
    }

    /**
     * This icon stands alone with no text beside it, so its content description is the only label
     * accessibility services can read.
     */
    val `lambda$1297233220`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = "Действия с профилем",
        )
    }

    val `lambda$1628938056`: @Composable () -> Unit = {
        Text("Переключаться на")
    }

    /**
     * Each menu entry pairs a text value with a separate icon value, here 138 with 142. The icon
     * stays undescribed because the text labels the entry.
     */
    val `lambda$_1863394549`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.SwapHoriz, contentDescription = null)
    }

    val `lambda$_190848275`: @Composable () -> Unit = {
        Text("Переименование")
    }

    val `lambda$_591960464`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Edit, contentDescription = null)
    }

    val `lambda$400111396`: @Composable () -> Unit = {
        Text("Экспорт как файл")
    }

    val `lambda$1478354407`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Upload, contentDescription = null)
    }

    val `lambda$_1510415259`: @Composable () -> Unit = {
        Text("Копировать ключ как текст")
    }

    val `lambda$_432172248`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.TextSnippet, contentDescription = null)
    }

    val `lambda$1163086015`: @Composable () -> Unit = {
        Text("Удалить")
    }

    val `lambda$_599089214`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Delete, contentDescription = null)
    }

    val `lambda$1730279787`: @Composable () -> Unit = {
        Text("Создание новой идентичности")
    }

    /**
     * The same label text appears in several separate values (182, 202, 234, 367). Editing one
     * does not change the others, so update each dialog's copy on its own.
     */
    val `lambda$1478696828`: @Composable () -> Unit = {
        Text("Отображаемое имя")
    }

    val `lambda$1361060059`: @Composable () -> Unit = {
        Text("Работа, Личный, Анонимный")
    }

    val `lambda$399087716`: @Composable RowScope.() -> Unit = {
        Text("СОЗДАТЬ")
    }

    /**
     * "ОТМЕНА" is likewise defined once per dialog. Each dialog keeps its own instance.
     */
    val `lambda$762554214`: @Composable RowScope.() -> Unit = {
        Text("ОТМЕНА")
    }

    val `lambda$_1745568013`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Download, contentDescription = null)
    }

    val `lambda$_166017787`: @Composable () -> Unit = {
        Text("Отображаемое имя")
    }

    val `lambda$607024164`: @Composable () -> Unit = {
        Text("Например, резервное копирование, восстановленная личность")
    }

    val `lambda$_1545107475`: @Composable RowScope.() -> Unit = {
        Text("ИМПОРТИРОВАТЬ")
    }

    val `lambda$386018159`: @Composable RowScope.() -> Unit = {
        Text("ОТМЕНА")
    }

    val `lambda$659832312`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.ContentPaste, contentDescription = null)
    }

    val `lambda$1998595735`: @Composable () -> Unit = {
        Text("Импортный ключ из текста")
    }

    val `lambda$_1505508698`: @Composable () -> Unit = {
        Text("Базовый ключ 32")
    }

    val `lambda$_857281241`: @Composable () -> Unit = {
        Text("Идентификационный ключ здесь...")
    }

    val `lambda$857143823`: @Composable () -> Unit = {
        Text("Отображаемое имя")
    }

    val `lambda$1033472080`: @Composable () -> Unit = {
        Text("Например, профиль Sideband")
    }

    val `lambda$_613652802`: @Composable RowScope.() -> Unit = {
        Text("ИМПОРТИРОВАТЬ")
    }

    val `lambda$2063874044`: @Composable RowScope.() -> Unit = {
        Text("ОТМЕНА")
    }

    val `lambda$209621013`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Key, contentDescription = null)
    }

    val `lambda$_5208140`: @Composable () -> Unit = {
        Text("Ключ идентификации")
    }

    /**
     * An 18dp icon is smaller than the 24dp Material default, which keeps it in proportion with
     * button text. These buttons use a 4dp gap where the import options below use 8dp.
     */
    val `lambda$1242546951`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.ContentCopy,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(4.dp))
        Text("Копировать")
    }

    val `lambda$_2137892432`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Share,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(4.dp))
        Text("Поделиться")
    }

    val `lambda$299294427`: @Composable RowScope.() -> Unit = {
        Text("Готово")
    }

    val `lambda$_1138723866`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Download, contentDescription = null)
    }

    val `lambda$_945792665`: @Composable () -> Unit = {
        Text("Импортная идентичность")
    }

    /**
     * The 8dp gap matches the full-size option rows at 97 to 115, not the compact 4dp buttons
     * above.
     */
    val `lambda$_770484274`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Key,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(8.dp))
        Text("Из файла идентификации")
    }

    val `lambda$188875717`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Download,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(8.dp))
        Text("Импорт резервной копии Sideband")
    }

    val `lambda$1741963078`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.ContentPaste,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(8.dp))
        Text("Вставить ключ Base32")
    }

    /**
     * This renders nothing. It fills a slot that takes content but should show none here.
     */
    val `lambda$_1717517469`: @Composable () -> Unit = {
    }

    val `lambda$_1383812766`: @Composable RowScope.() -> Unit = {
        Text("ОТМЕНА")
    }

    val `lambda$_512747679`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.SwapHoriz, contentDescription = null)
    }

    val `lambda$_249050654`: @Composable () -> Unit = {
        Text("Идентификацию переключателя?")
    }

    val `lambda$1361263579`: @Composable RowScope.() -> Unit = {
        Text("ПЕРЕКЛЮЧИТЬ")
    }

    val `lambda$1888657629`: @Composable RowScope.() -> Unit = {
        Text("ОТМЕНА")
    }

    /**
     * The error tint marks this dialog as destructive. It is the only icon here tinted with the
     * error colour.
     */
    val `lambda$_2099753960`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Warning,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error,
        )
    }

    val `lambda$1492617497`: @Composable () -> Unit = {
        Text("Удалить личность?")
    }

    val `lambda$_664079982`: @Composable RowScope.() -> Unit = {
        Text("УДАЛИТЬ")
    }

    val `lambda$_2069271660`: @Composable RowScope.() -> Unit = {
        Text("ОТМЕНА")
    }

    val `lambda$_1066827923`: @Composable () -> Unit = {
        Text("Переименовать идентичность")
    }

    val `lambda$_1316752642`: @Composable () -> Unit = {
        Text("Отображаемое имя")
    }

    val `lambda$1071441894`: @Composable RowScope.() -> Unit = {
        Text("Сохранить")
    }

    val `lambda$_333749784`: @Composable RowScope.() -> Unit = {
        Text("ОТМЕНА")
    }
    // endregion
}
