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
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import network.columba.app.R
import network.columba.app.viewmodel.SettingsViewModel

/**
 * Receives AnimatedVisibilityScope because it is handed straight to AnimatedVisibility as content.
 * It appears only while state.showSaveSuccess is true.
 */
private val displayNameSavedBanner: @Composable AnimatedVisibilityScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "Имя дисплея успешно сохранено",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * RowScope receiver matches Button's content slot, so it is passed as-is to the save button.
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

/**
 * Label slot of the display-name field.
 */
private val displayNameLabel = @Composable {
    Text("Имя пользовательского дисплея")
}

/**
 * Placeholder shows only while the field is empty, which is also how a name equal to the default
 * is loaded (see the name state).
 */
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

/**
 * Uses the Share icon although it opens the full-screen QR dialog rather than sharing.
 */
private val fullScreenButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Share,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text("Полный экран")
}

/**
 * Content of the inline share button. The full-screen dialog uses shareIcon instead.
 */
private val shareButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Share,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text("Поделиться")
}

/**
 * Body of info dialog 1, opened from the destination-hash row.
 */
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

/**
 * Used twice: as the public-key row's info button and as the icon of dialog 2.
 */
private val publicKeyInfoIcon = @Composable {
    Icon(
        imageVector = Icons.Default.Info,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary,
    )
}

/**
 * Confirm-button content for dialog 1. It is placed inside the TextButton that closes the dialog.
 */
private val destinationHashInfoConfirm: @Composable RowScope.() -> Unit = {
    Text("Понял")
}

/**
 * Content of the inline copy button. It writes the full link, public key included when loaded, to
 * the clipboard.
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

/**
 * Confirm-button content for dialog 2.
 */
private val publicKeyInfoConfirm: @Composable RowScope.() -> Unit = {
    Text("Понял")
}

private val identityHashInfoConfirm: @Composable RowScope.() -> Unit = {
    Text("Понял")
}

/**
 * Body of info dialog 0, opened from the identity-hash row.
 */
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

/**
 * Title of the full-screen QR dialog, styled there with titleMedium.
 */
private val shareIdentityTitle = @Composable {
    Text("Поделитесь своей идентичностью")
}

private val closeIcon = @Composable {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Закрыть",
    )
}

/**
 * Only used in the full-screen dialog. Unlike the row info icons, it carries a content description
 * because it is the sole content of its button.
 */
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

/**
 * Body of info dialog 2, opened from the public-key row.
 */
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

/**
 * The user's own identity, opened from the settings identity card: the display name to announce
 * with, the identity's hashes and public key with what they mean, and its `lxma://` link as a QR
 * code, to share or copy.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyIdentityScreen(
    onBackClick: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on each new state emission, so every value below is
    // read fresh.
    val state by viewModel.state.collectAsState()
    val destinationHash = state.destinationHash
    // Starts as null and reruns the producer whenever destinationHash changes. If the hash is null
    // the result is set to null; otherwise it is whatever identityPublicKey returns, possibly
    // null.
    val publicKey by produceState<String?>(null, destinationHash) { value = destinationHash?.let { viewModel.identityPublicKey(it) } }
    val identityLink = destinationHash?.let { hash -> "lxma://$hash" + publicKey?.let { ":$it" }.orEmpty() }
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    // Sends the link as plain text through the system chooser. FLAG_ACTIVITY_NEW_TASK lets
    // startActivity work even when LocalContext is not an Activity. Does nothing when the link is
    // null.
    val shareLink = {
        identityLink?.let {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it)
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
    // Copies the current link as plain text, or does nothing when it is null.
    val copyLink = { identityLink?.let { clipboard.setText(AnnotatedString(it)) } }
    // Keyed on the stored display name, so a successful save or an outside change replaces any
    // unsaved edit. A stored name equal to the default loads as "", so the field shows the
    // placeholder instead of the default text.
    var name by remember(state.displayName) { mutableStateOf(state.displayName.takeIf { it != state.defaultDisplayName }.orEmpty()) }
    // remember, not rememberSaveable, so these three flags reset when the composition is
    // recreated.
    var showQr by remember { mutableStateOf(false) }
    var fullScreenQr by remember { mutableStateOf(false) }
    // 0 = identity hash, 1 = destination hash, 2 = public key, null = no dialog; the values must
    // match the branches at the end of the screen.
    var infoDialog by remember { mutableStateOf<Int?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.my_identity_title)) },
                navigationIcon = { IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад") } },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = name,
                        onValueChange = { name = it },
                        label = displayNameLabel,
                        placeholder = displayNamePlaceholder,
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // Saves the raw text, empty included. The outcome comes back only through
                    // state.showSaveSuccess.
                    Button(onClick = { viewModel.updateDisplayName(name) }, content = saveButtonContent)
                    AnimatedVisibility(visible = state.showSaveSuccess, content = displayNameSavedBanner)
                }
            }
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each row's info button sets the code that the when block at the bottom maps
                    // to its dialog. A null hash shows as a dash.
                    IdentityValue(stringResource(R.string.my_identity_identity_hash), state.identityHash, identityHashInfoIcon) { infoDialog = 0 }
                    IdentityValue(stringResource(R.string.my_identity_destination_hash), destinationHash, destinationHashInfoIcon) { infoDialog = 1 }
                    IdentityValue(stringResource(R.string.my_identity_public_key), publicKey, publicKeyInfoIcon) { infoDialog = 2 }
                }
            }
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Toggles the inline QR. Both buttons stay disabled until a destination
                        // hash exists.
                        OutlinedButton(onClick = { showQr = !showQr }, enabled = identityLink != null, content = viewQrButtonContent)
                        OutlinedButton(onClick = { fullScreenQr = true }, enabled = identityLink != null, content = fullScreenButtonContent)
                    }
                    // Requires the link as well as the flag, so if the link becomes null the QR
                    // hides but showQr stays set.
                    if (showQr && identityLink != null) IdentityQrCode(identityLink, Modifier.size(200.dp).align(Alignment.CenterHorizontally))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(onClick = { shareLink() }, enabled = identityLink != null, content = shareButtonContent)
                        OutlinedButton(onClick = { copyLink() }, enabled = identityLink != null, content = copyIdentityLinkButtonContent)
                    }
                }
            }
        }
    }

    // Drawn outside the Scaffold so the Dialog overlays the whole screen. Dismissing by outside
    // tap or the close button both clear the flag.
    if (fullScreenQr && identityLink != null) {
        Dialog(onDismissRequest = { fullScreenQr = false }) {
            Card {
                Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) makes the title take the spare width, which pushes the close
                        // button to the end of the row.
                        Row(Modifier.weight(1f)) { ProvideTextStyle(MaterialTheme.typography.titleMedium, shareIdentityTitle) }
                        IconButton(onClick = { fullScreenQr = false }, content = closeIcon)
                    }
                    // Larger than the inline QR. The same bitmap is reused because IdentityQrCode
                    // remembers it per link text.
                    IdentityQrCode(identityLink, Modifier.size(280.dp))
                    Row {
                        IconButton(onClick = { copyLink() }, content = copyIcon)
                        IconButton(onClick = { shareLink() }, content = shareIcon)
                    }
                }
            }
        }
    }
    // Shared by dismiss and confirm, so either one clears infoDialog and hides the dialog.
    val closeInfo = { infoDialog = null }
    // null, or any value other than 0–2, shows no dialog.
    when (infoDialog) {
        0 -> InfoDialog(identityHashInfoIcon, identityHashInfoTitle, identityHashInfoText, identityHashInfoConfirm, closeInfo)
        1 -> InfoDialog(destinationHashInfoIcon, destinationHashInfoTitle, destinationHashInfoText, destinationHashInfoConfirm, closeInfo)
        2 -> InfoDialog(publicKeyInfoIcon, publicKeyInfoTitle, publicKeyInfoText, publicKeyInfoConfirm, closeInfo)
    }
}

@Composable
private fun InfoDialog(
    icon: @Composable () -> Unit,
    title: @Composable () -> Unit,
    text: @Composable () -> Unit,
    confirm: @Composable RowScope.() -> Unit,
    onDismiss: () -> Unit,
) {
    // Confirm and outside dismissal both call onDismiss, so the dialog has no separate accept
    // action.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = icon,
        title = title,
        text = text,
        confirmButton = { TextButton(onClick = onDismiss, content = confirm) },
    )
}

@Composable
private fun IdentityValue(
    label: String,
    value: String?,
    infoIcon: @Composable () -> Unit,
    onInfo: () -> Unit,
) {
    // The weighted column fills the remaining width, keeping the info button aligned at the end
    // even for long monospace values.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(label, style = MaterialTheme.typography.labelMedium)
            Text(value ?: "—", fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
        }
        IconButton(onClick = onInfo, content = infoIcon)
    }
}

/** [text] as a QR code, black modules on white. */
@Composable
private fun IdentityQrCode(
    text: String,
    modifier: Modifier,
) {
    // Re-encodes only when the text changes, not on every recomposition.
    val bitmap = remember(text) { qrCodeBitmap(text) }
    // FilterQuality.None keeps module edges hard when the tiny one-pixel-per-module bitmap is
    // scaled up to the dp size.
    Image(bitmap, contentDescription = stringResource(R.string.my_identity_qr_cd), modifier = modifier, filterQuality = FilterQuality.None)
}

private fun qrCodeBitmap(text: String): ImageBitmap {
    // Width and height of 0 let the encoder pick its minimum size, one pixel per module, so the
    // matrix size depends on the text length.
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0)
    // Fills row-major: x = i % width, y = i / width. With width 29, i = 30 gives x 1 and y 1. Set
    // modules become opaque black (0xFF000000), others -1, which is opaque white in ARGB.
    val pixels = IntArray(matrix.width * matrix.height) { i -> if (matrix[i % matrix.width, i / matrix.width]) 0xFF000000.toInt() else -1 }
    // Builds an ARGB_8888 bitmap from the pixel array and wraps it as an ImageBitmap for Compose
    // Image.
    return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888).asImageBitmap()
}
