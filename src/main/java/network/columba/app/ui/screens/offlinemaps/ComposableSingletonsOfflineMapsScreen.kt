/*
 * Supplies fixed Compose content for the offline maps list screen: the top bar title, back and add
 * icons, and a trailing list spacer. It also covers small update, retry and check buttons, and the
 * delete and update confirmation dialogs. Each is a top-level internal lambda built once and
 * handed to a Material 3 slot. The receiver marks where it fits: RowScope for button content,
 * LazyItemScope for a list item, and none for titles and icons. Colours and type styles come from
 * MaterialTheme when each lambda composes.
 */
package network.columba.app.ui.screens.offlinemaps

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val offlineMapsTitle: @Composable () -> Unit = {
    Text("Оффлайн карты")
}

internal val backIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Назад",
    )
}

internal val addRegionIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Add,
        contentDescription = "Скачать новый регион",
    )
}

/**
 * Adds 80 dp of blank height after the list entries. As a LazyItemScope extension, it can only be
 * used inside a lazy list item block.
 */
internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(80.dp))
}

internal val updateNowButton: @Composable RowScope.() -> Unit =
    {
        Text(
            text = "Обновление сейчас",
            style = MaterialTheme.typography.labelSmall,
        )
    }

/**
 * The icon and text sit side by side in the button's row: a 14 dp icon, a 4 dp gap, then
 * labelSmall text. The icon's description is null because the text beside it already names the
 * action, so screen readers skip the icon.
 */
internal val retryButton: @Composable RowScope.() -> Unit =
    {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = "Повторить",
            style = MaterialTheme.typography.labelSmall,
        )
    }

/**
 * Uses the same 14 dp icon, 4 dp gap and labelSmall layout as retryButton, and differs only in its
 * label.
 */
internal val checkUpdatesButton: @Composable RowScope.() -> Unit =
    {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = "Проверьте для обновлений",
            style = MaterialTheme.typography.labelSmall,
        )
    }

/**
 * Tinted with the theme's error colour, unlike the back and add icons, which take the surrounding
 * content colour.
 */
internal val deleteIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Delete,
        contentDescription = "Удалить",
        tint = MaterialTheme.colorScheme.error,
    )
}

internal val deleteOfflineMapTitle: @Composable () -> Unit =
    {
        Text("Удалить Offline Map")
    }

internal val deleteButton: @Composable RowScope.() -> Unit =
    {
        Text(
            text = "Удалить",
            color = MaterialTheme.colorScheme.error,
        )
    }

internal val deleteCancelButton: @Composable RowScope.() -> Unit =
    {
        Text("Отмена")
    }

internal val updateOfflineMapTitle: @Composable () -> Unit =
    {
        Text("Обновление Offline Map")
    }

internal val updateButton: @Composable RowScope.() -> Unit =
    {
        Text("Обновление")
    }

internal val cancelUpdateButton: @Composable RowScope.() -> Unit =
    {
        Text("Отмена")
    }
