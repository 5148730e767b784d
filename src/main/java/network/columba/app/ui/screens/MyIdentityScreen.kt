package network.columba.app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Kept as a top-level val so the same lambda instance is reused on every recomposition. The
 * AnimatedVisibilityScope receiver means it can only be invoked as AnimatedVisibility content.
 */
private val displayNameSavedBanner: @Composable AnimatedVisibilityScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null because the Text beside it already carries the meaning. A
        // description here would make screen readers announce it twice.
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        // This 8dp gap pairs with the 20dp icon. The button contents pair an 18dp icon with a 4dp
        // gap.
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "Имя дисплея успешно сохранено",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * The RowScope receiver matches the content slot of Material 3 buttons, so the icon, spacer and
 * label lay out in a row.
 */
private val saveButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Save,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text("Сохранить")
}

private val displayNameLabel = @Composable {
    Text("Имя пользовательского дисплея")
}

private val displayNamePlaceholder = @Composable {
    Text("Оставьте пустым для использования по умолчанию")
}

private val viewQrButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.QrCode,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text("Посмотреть QR")
}

private val fullScreenButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Share,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text("Полный экран")
}

private val shareButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Share,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text("Поделиться")
}

private val destinationHashInfoText = @Composable {
    Text(
        "Ваш хэш назначения LXMF является производным от вашей личности " +
            "и используется для отправки и получения сообщений.\n\n" +
            "Это то, что коллеги используют для: \n" +
            "Отправляйте сообщения \n" +
            "Найти вас в сети \n" +
            "Добавить вас в качестве контакта",
    )
}

private val publicKeyInfoIcon = @Composable {
    Icon(
        imageVector = Icons.Default.Info,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary,
    )
}

/**
 * This has the same content as publicKeyInfoConfirm and identityHashInfoConfirm. Changing one
 * leaves the other two unchanged.
 */
private val destinationHashInfoConfirm: @Composable RowScope.() -> Unit = {
    Text("Понял")
}

/**
 * This uses an 8dp gap where the other button contents use 4dp, so the longer label sits further
 * from its icon.
 */
private val copyIdentityLinkButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.ContentCopy,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text("Копия идентификационной ссылки")
}

private val destinationHashInfoIcon = @Composable {
    Icon(
        imageVector = Icons.Default.Info,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary,
    )
}

private val publicKeyInfoConfirm: @Composable RowScope.() -> Unit = {
    Text("Понял")
}

private val identityHashInfoConfirm: @Composable RowScope.() -> Unit = {
    Text("Понял")
}

private val identityHashInfoText = @Composable {
    Text(
        "Ваш идентификационный хеш - это уникальный криптографический " +
            "отпечаток пальца, полученный из вашего открытого ключа.\n\n" +
            "Подумайте об этом как об имени пользователя, которое: \n" +
            "Не может быть изменен или дублирован \n" +
            "Доказательства сообщений пришли от You\n" +
            "• Позволяет другим проверить вашу личность",
    )
}

private val shareIdentityTitle = @Composable {
    Text("Поделитесь своей идентичностью")
}

/**
 * These icons set a contentDescription, which is the label accessibility services announce. Keep
 * it in the same language as the other strings in this file.
 */
private val closeIcon = @Composable {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Закрыть",
    )
}

private val copyIcon = @Composable {
    Icon(
        imageVector = Icons.Default.ContentCopy,
        contentDescription = "Копировать",
        tint = MaterialTheme.colorScheme.primary,
    )
}

private val shareIcon = @Composable {
    Icon(
        imageVector = Icons.Default.Share,
        contentDescription = "Поделиться",
    )
}

private val publicKeyInfoTitle = @Composable {
    Text("Что такое публичный ключ?")
}

private val identityHashInfoIcon = @Composable {
    Icon(
        imageVector = Icons.Default.Info,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary,
    )
}

private val publicKeyInfoText = @Composable {
    Text(
        "Ваш публичный ключ - криптографический ключ, который " +
            "позволяет безопасно обмениваться сообщениями.\n\n" +
            "Это безопасно для публичного обмена и позволяет другим: \n" +
            "• Зашифровать сообщения можно только с помощью \n" +
            "• Проверьте свою личность \n" +
            "• Обеспечить безопасную связь",
    )
}

private val destinationHashInfoTitle = @Composable {
    Text("Что такое хэш назначения?")
}

private val identityHashInfoTitle = @Composable {
    Text("Что такое хэш идентичности?")
}
