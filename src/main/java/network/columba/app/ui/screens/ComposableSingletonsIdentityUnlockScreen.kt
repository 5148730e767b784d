/*
 * Holds fixed composable lambdas that supply the Russian labels, titles and body text for an
 * identity-unlock screen's buttons and dialogs. Lambdas typed as RowScope extensions fit Material
 * button content slots, while the plain no-argument ones fit dialog title and text slots. Each
 * lambda is a val, so callers reuse one instance rather than building a new one on every
 * recomposition. None of them reads or changes state, so they can be passed in any order.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$IdentityUnlockScreenKt` {
    /**
     * Uses the titleMedium type style, as startFreshButtonText does, so both main action buttons
     * show labels at the same size.
     */
    internal val importFileButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Импорт идентификационного файла",
            style = MaterialTheme.typography.titleMedium,
        )
    }

    internal val startFreshButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Начинайте свежо",
            style = MaterialTheme.typography.titleMedium,
        )
    }

    /**
     * The icon's contentDescription is null because the text beside it already says what the
     * button does. The 4.dp spacer keeps the 16.dp icon from touching the text.
     */
    internal val whyButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Info,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
        Spacer(modifier = Modifier.size(4.dp))
        Text(text = "Почему это произошло?")
    }

    /**
     * Shows the same words as startFreshButtonText but without titleMedium, so the confirm button
     * uses the dialog's default text style.
     */
    internal val startFreshConfirmButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Начинайте свежо")
    }

    internal val startFreshDialogTitle: @Composable () -> Unit = {
        Text(text = "Начни с чистого?")
    }

    /**
     * Each string piece except the last ends in a space, because + joins them with nothing in
     * between.
     */
    internal val startFreshDialogText: @Composable () -> Unit = {
        Text(
            text =
            "Это устраняет вашу старую личность и переносит вас через абордаж, " +
                "чтобы создать Ваши восстановленные сообщения и контакты были привязаны " +
                "к старым личность, поэтому они исчезнут из приложения - и " +
                "сверстники на другом Сторона любых существующих разговоров не признает " +
                "новую личность Приложение перезагрузится, чтобы закончить настройку.",
        )
    }

    internal val startFreshCancelButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Отмена")
    }

    internal val whyDialogConfirmButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Понял")
    }

    internal val whyDialogTitle: @Composable () -> Unit = {
        Text(text = "Почему это происходит")
    }

    internal val retryButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Попробуйте еще раз")
    }

    internal val introText: @Composable () -> Unit = {
        Text(text = "Разная идентичность")
    }

    /**
     * The \n\n splits the explanation into two paragraphs: why the key stopped working, and how
     * importing an exported file restores it.
     */
    internal val whyDialogText: @Composable () -> Unit = {
        Text(
            text =
                "Приватный ключ вашей личности обернут аппаратным обеспечением " +
                    "Android Ключи Keystore привязаны к идентификатору установки приложения " +
                    "и не Пересечь заводской сброс или замену устройства - даже " +
                    "если данные приложения Восстановлено из облачного резервного копирования. Вот почему пришли " +
                    "сообщения и контакты Но личность не могла расшифровать себя.\n\nИмпорт " +
                    "идентификационного файла, который вы экспортировали, перед переключением " +
                    "устройств Позволяет нам повторно завернуть ту же идентичность с ключом Keystore " +
                    "этого устройства.",
        )
    }

    /**
     * Like retryButtonText, this has no style of its own and takes it from the button it is placed
     * in.
     */
    internal val chooseAnotherFileButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Выберите другой файл")
    }
}
