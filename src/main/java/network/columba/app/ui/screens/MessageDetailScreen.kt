package network.columba.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material.icons.filled.Hub
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import network.columba.app.ui.util.getInterfaceInfo
import network.columba.app.ui.util.getRssiInfo
import network.columba.app.ui.util.getSnrInfo
import network.columba.app.util.formatChatDate
import network.columba.app.viewmodel.MessageDetailViewModel

/**
 * Show detailed information about a message including timing and path data.
 *
 * @param messageId The ID of the message to display
 * @param onBackClick Callback for navigating back
 * @param viewModel The ViewModel for message detail data and logic
 */
@Suppress("LongMethod")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessageDetailScreen(
    messageId: String,
    onBackClick: () -> Unit,
    viewModel: MessageDetailViewModel = hiltViewModel(),
) {
    // The message comes from the view model as Compose state. collectAsState is given no initial
    // value here, which means the source is a state flow that holds a current value. Each emission
    // recomposes the screen. A null value drives the loading branch below, and a non-null value
    // drives the card list.
    val message by viewModel.message.collectAsState()

    // Load message when screen opens
    LaunchedEffect(messageId) {
        // LaunchedEffect is keyed on messageId, so the load starts once when the screen enters
        // composition and runs again only when a different ID is passed. When that happens,
        // Compose cancels the running coroutine before the new load begins. Recompositions caused
        // by new values of message do not restart it, so loading the message cannot loop through
        // its own result.
        viewModel.loadMessage(messageId)
    }

    // Scaffold passes paddingValues that reserve space for the top app bar. Both branches below
    // apply them before any padding of their own, so neither the loading text nor the cards sit
    // under the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = `ComposableSingletons$MessageDetailScreenKt`.screenTitle,
                navigationIcon = {
                    IconButton(onClick = onBackClick, content = `ComposableSingletons$MessageDetailScreenKt`.backIcon)
                },
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                        navigationIconContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                    ),
            )
        },
    ) { paddingValues ->
        val currentMessage = message
        // message is a delegated property, so it is copied into a local val first. Kotlin cannot
        // smart-cast a delegated property read, but it can smart-cast this local, so
        // currentMessage is non-null in the else branch without needing !!.
        if (currentMessage == null) {
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                contentAlignment = Alignment.Center,
            ) {
                // This placeholder stays on screen as long as the collected message is null. It is
                // replaced as soon as the view model emits a message.
                Text(
                    text = "Загрузка...",
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        } else {
            // The order of modifiers matters here. padding(paddingValues) comes before
            // verticalScroll, so the scroll viewport starts below the app bar. padding(16.dp)
            // comes after it, so that inset scrolls with the content. spacedBy(16.dp) puts the
            // same gap between every card, whichever cards are present.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Timestamps section
                if (currentMessage.isFromMe) {
                    // Sent message: show sent timestamp
                    MessageInfoCard(
                        icon = Icons.Filled.AccessTime,
                        title = "Отправленный",
                        content = currentMessage.timestamp.formatFullTimestamp(),
                    )
                } else {
                    // Received message: show received time (primary) and sent time
                    MessageInfoCard(
                        icon = Icons.Filled.AccessTime,
                        title = "Полученный",
                        content = (currentMessage.receivedAt ?: currentMessage.timestamp).formatFullTimestamp(),
                    )

                    // timestamp is the sender's value. The received card above shows receivedAt
                    // when it is present and falls back to this same timestamp when it is null. In
                    // that case both cards show the same time.
                    val sentTimestamp = currentMessage.timestamp
                    // The subtitle only appears when the two times actually differ. For example,
                    // with receivedAt = 1000 and timestamp = 990 the note is shown. With
                    // receivedAt null, or equal to timestamp, the flag is false and no subtitle
                    // appears.
                    val showOriginalTimestamp = currentMessage.receivedAt != null && currentMessage.receivedAt != sentTimestamp
                    // For received messages this sent-time card is always shown, with or without
                    // the subtitle. That differs from the optional cards further down, which each
                    // depend on one nullable field.
                    MessageInfoCard(
                        icon = Icons.AutoMirrored.Filled.Send,
                        title = "Отправлено датчиком",
                        content = sentTimestamp.formatFullTimestamp(),
                        subtitle = if (showOriginalTimestamp) "Sender's local time (may differ from yours)" else null,
                    )
                }

                // Status section with delivery method (only for messages from me)
                if (currentMessage.isFromMe) {
                    // Status card
                    val statusInfo = getStatusInfo(currentMessage.status)
                    // getStatusInfo maps the raw status string to an icon, colour, text and
                    // subtitle. Only "pending", "delivered" and "failed" get their own entries.
                    // Any other value, including an empty or unknown string, is shown as sent, and
                    // the returned colour tints the icon.
                    MessageInfoCard(
                        icon = statusInfo.icon,
                        title = "Статус",
                        content = statusInfo.text,
                        subtitle = statusInfo.subtitle,
                        iconTint = statusInfo.color,
                    )

                    // Delivery method card (of sent message)
                    currentMessage.deliveryMethod?.let { method ->
                        val methodInfo = getDeliveryMethodInfo(method)
                        // This card only appears when the sent message has a deliveryMethod.
                        // getDeliveryMethodInfo maps the known values to fixed texts. Any other
                        // raw value is shown with its first character uppercased, together with a
                        // generic subtitle.
                        MessageInfoCard(
                            icon = methodInfo.icon,
                            title = "Способ доставки",
                            content = methodInfo.text,
                            subtitle = methodInfo.subtitle,
                        )
                    }

                    // Interface card (for sent messages)
                    currentMessage.sentInterface?.let { iface ->
                        val ifaceInfo = iface.getInterfaceInfo()
                        // This card only appears when sentInterface is non-null. Its icon, text
                        // and subtitle all come from the getInterfaceInfo extension in the ui.util
                        // package.
                        MessageInfoCard(
                            icon = ifaceInfo.icon,
                            title = "Отправлено Виа",
                            content = ifaceInfo.text,
                            subtitle = ifaceInfo.subtitle,
                        )
                    }

                    // Error details card (for failed messages)
                    if (currentMessage.status == "failed" &&
                        !currentMessage.errorMessage.isNullOrBlank()
                    ) {
                        // Both conditions must hold for this card to appear: the status must be
                        // exactly "failed", and errorMessage must contain non-whitespace text. The
                        // status card above already shows the failure, so this card adds the
                        // stored error text. Both the icon and the text use the theme's error
                        // colour.
                        MessageInfoCard(
                            icon = Icons.Filled.Error,
                            title = "Подробности ошибки",
                            content = currentMessage.errorMessage,
                            iconTint = MaterialTheme.colorScheme.error,
                            contentColor = MaterialTheme.colorScheme.error,
                        )
                    }
                } else {
                    // Received message: show delivery details

                    // Signature verification card (for received messages)
                    currentMessage.signatureVerified?.let { verified ->
                        if (verified) {
                            // signatureVerified is a nullable Boolean and gives three outcomes.
                            // null shows no signature card at all, true shows this verified card,
                            // and false shows the warning card below.
                            MessageInfoCard(
                                icon = Icons.Filled.VerifiedUser,
                                title = "Подпись",
                                content = "Verified",
                                subtitle = "Личность отправителя была подтверждена против их объявления.",
                            )
                        } else {
                            // In the unverified case both the icon tint and the content text use
                            // the theme's error colour. This matches the error details card for
                            // sent messages, so the warning stands out in the list.
                            MessageInfoCard(
                                icon = Icons.Filled.Warning,
                                title = "Подпись",
                                content = "Unverified",
                                subtitle =
                                    "Подпись отправителя не может быть проверена " +
                                        "Может быть неизвестен вашему узлу, или проверка подписи может не состояться " +
                                        "Сообщение может быть подделано. Относитесь с осторожностью.",
                                iconTint = MaterialTheme.colorScheme.error,
                                contentColor = MaterialTheme.colorScheme.error,
                            )
                        }
                    }

                    // Delivery method card (how message was received)
                    currentMessage.deliveryMethod?.let { method ->
                        val methodInfo = getDeliveryMethodInfo(method)
                        // Received messages use the same getDeliveryMethodInfo mapping as sent
                        // ones, so the same raw value reads the same way in both directions.
                        // Unknown values are again capitalised and labelled as an unknown method.
                        MessageInfoCard(
                            icon = methodInfo.icon,
                            title = "Способ доставки",
                            content = methodInfo.text,
                            subtitle = methodInfo.subtitle,
                        )
                    }

                    // Hop count card
                    currentMessage.receivedHopCount?.let { hops ->
                        val hopInfo = hops.getHopCountInfo()
                        // getHopCountInfo turns the raw count into text. A negative count becomes
                        // "unknown", 0 becomes "direct", 1 gets singular wording, and any larger
                        // count is shown as a number. The card is skipped entirely when
                        // receivedHopCount is null.
                        MessageInfoCard(
                            icon = Icons.Filled.Hub,
                            title = "Хоп Граф",
                            content = hopInfo.text,
                            subtitle = hopInfo.subtitle,
                        )
                    }

                    // Received via interface card
                    currentMessage.receivedInterface?.let { iface ->
                        val ifaceInfo = iface.getInterfaceInfo()
                        // This card is shown only when receivedInterface is non-null. It uses the
                        // same getInterfaceInfo mapping as the sent-interface card, so both
                        // directions describe an interface the same way.
                        MessageInfoCard(
                            icon = ifaceInfo.icon,
                            title = "Получено Via",
                            content = ifaceInfo.text,
                            subtitle = ifaceInfo.subtitle,
                        )
                    }

                    // RSSI signal strength card
                    currentMessage.receivedRssi?.let { rssi ->
                        val rssiInfo = getRssiInfo(rssi)
                        // getRssiInfo returns the colour along with the text and subtitle. The
                        // icon tint therefore follows that function's reading of the RSSI value.
                        // This card does not check the value itself and is skipped only when
                        // receivedRssi is null.
                        MessageInfoCard(
                            icon = rssiInfo.icon,
                            title = "Сигнал силы",
                            content = rssiInfo.text,
                            subtitle = rssiInfo.subtitle,
                            iconTint = rssiInfo.color,
                        )
                    }

                    // SNR signal quality card
                    currentMessage.receivedSnr?.let { snr ->
                        val snrInfo = getSnrInfo(snr)
                        // The SNR card works the same way as the RSSI card. getSnrInfo supplies
                        // the icon, text, subtitle and tint colour, and the card appears only when
                        // receivedSnr is non-null.
                        MessageInfoCard(
                            icon = snrInfo.icon,
                            title = "Качество сигнала",
                            content = snrInfo.text,
                            subtitle = snrInfo.subtitle,
                            iconTint = snrInfo.color,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Card component for displaying information with icon and label.
 *
 * @param icon The icon to display
 * @param title The card title/label
 * @param content The card content/value
 * @param subtitle Optional subtitle text
 * @param iconTint Color for the icon
 * @param contentColor Color for the content text
 */
@Composable
private fun MessageInfoCard(
    icon: ImageVector,
    title: String,
    content: String,
    subtitle: String? = null,
    iconTint: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
) {
    // Every card on this screen is built through this card: full width, 16dp rounded corners, 2dp
    // elevation and a surfaceVariant container. Callers only vary the icon, the texts and the two
    // colours.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        colors =
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
            ),
    ) {
        // Top alignment keeps the 48dp icon circle level with the title line when the content or a
        // long subtitle wraps onto several lines. Centring would move the icon down as the text
        // grows.
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Icon with themed background
            Box(
                modifier =
                    Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primaryContainer),
                contentAlignment = Alignment.Center,
            ) {
                // contentDescription is null, so screen readers skip the icon and read the title
                // and content text instead. The icon sits centred at 24dp inside the 48dp
                // primaryContainer circle.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = iconTint,
                )
            }

            // Content
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The Column holding these texts is given weight(1f), so it takes all the width
                // left after the icon and the 16dp gap. Long titles and values wrap inside that
                // width instead of pushing past the card edge.
                Text(
                    text = title,
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Medium,
                )
                // contentColor defaults to onSurface. Only the error details card and the
                // unverified signature card pass the theme's error colour here.
                Text(
                    text = content,
                    style = MaterialTheme.typography.bodyLarge,
                    color = contentColor,
                    fontWeight = FontWeight.Medium,
                )
                // The subtitle Text is emitted only when subtitle is non-null. An empty string
                // would still add a Text and its 4dp spacedBy gap, so callers pass null to leave
                // it out.
                subtitle?.let {
                    Text(
                        text = it,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}

/**
 * Represents the status information for display.
 */
private data class StatusInfo(
    val icon: ImageVector,
    val color: Color,
    val text: String,
    val subtitle: String? = null,
)

/**
 * Get user-friendly status info from status code.
 *
 * @param status The status string
 * @return Status info with icon, text, and subtitle
 */
@Composable
@Suppress("CyclomaticComplexMethod")
private fun getStatusInfo(status: String): StatusInfo =
    when (status) {
        "pending" ->
            StatusInfo(
                Icons.Filled.HourglassEmpty,
                MaterialTheme.colorScheme.tertiary,
                "В ожидании",
                "В ожидании подтверждения доставки",
            )
        "delivered" ->
            StatusInfo(
                Icons.Filled.CheckCircle,
                Color(0xFF4CAF50),
                "Доставленный",
                "Сообщение было успешно доставлено получателю",
            )
        "failed" ->
            StatusInfo(
                Icons.Filled.Error,
                MaterialTheme.colorScheme.error,
                "Подключение не удалось",
                "Доставка сообщений не удалась",
            )
        else ->
            StatusInfo(
                Icons.AutoMirrored.Filled.Send,
                MaterialTheme.colorScheme.primary,
                "Отправленный",
                "Послание было отправлено",
            )
    }

/**
 * Represents delivery method information for display.
 */
private data class DeliveryMethodInfo(
    val icon: ImageVector,
    val text: String,
    val subtitle: String,
)

/**
 * Get user-friendly delivery method info from stored values.
 *
 * @param rawMethod The raw delivery method value
 * @return Delivery method info with icon, text, and subtitle
 */
private fun getDeliveryMethodInfo(rawMethod: String): DeliveryMethodInfo =
    when (rawMethod) {
        "direct" ->
            DeliveryMethodInfo(
                Icons.Filled.Link,
                "Прямой эфир",
                "Доставка на основе ссылок с повторными запросами, поддерживает большие сообщения",
            )
        "opportunistic" ->
            DeliveryMethodInfo(
                Icons.AutoMirrored.Filled.Send,
                "Оппортунистический",
                "Единая доставка пакетов для небольших сообщений, ссылка не требуется",
            )
        "propagated" ->
            DeliveryMethodInfo(
                Icons.Filled.Hub,
                "Распространяемый",
                "Доставка через ретрансляционный узел для оффлайн-получателей",
            )
        else ->
            DeliveryMethodInfo(
                Icons.AutoMirrored.Filled.Send,
                rawMethod.replaceFirstChar { it.uppercase() },
                "Неизвестный способ доставки",
            )
    }

/**
 * Format timestamp to full readable date and time.
 *
 * @return Formatted date/time string
 */
private fun Long.formatFullTimestamp(): String = this.formatChatDate(pattern = "d MMMM yyyy 'в' HH:mm:ss")

/**
 * Represents hop count information for display.
 */
private data class HopCountInfo(
    val text: String,
    val subtitle: String,
)

/**
 * Get user-friendly hop count info.
 *
 * @return HopCountInfo with formatted text and subtitle
 */
private fun Int.getHopCountInfo(): HopCountInfo {
    // Negative counts are caught first. Without this guard, a value such as -1 would reach the
    // else branch and be shown as "-1 хопс".
    if (this < 0) return HopCountInfo("Неизвестно", "Hop Count недоступен")
    return when (this) {
        // A count of 0 means the message arrived straight from the sender with no relay. It reuses
        // the "Прямой эфир" label that getDeliveryMethodInfo gives the "direct" method.
        0 -> HopCountInfo("Прямой эфир", "Сообщение, полученное непосредственно от отправителя")
        // 1 gets singular wording. Every count of 2 or more goes to the else branch, which puts
        // the number into both strings. For example, 3 gives "3 хопс" and "Сообщение прошло через
        // реле 3".
        1 -> HopCountInfo("1 переход", "Сообщение прошло через 1 реле")
        else -> HopCountInfo("$this хопс", "Сообщение прошло через реле $this")
    }
}
