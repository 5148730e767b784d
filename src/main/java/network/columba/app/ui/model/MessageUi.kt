package network.columba.app.ui.model

import androidx.compose.runtime.Immutable
import network.columba.app.data.repository.Message

/**
 * A message as the conversation and message-detail screens show it; [replyPreview] is filled
 * in for a reply once the replied-to message is looked up.
 */
@Immutable
data class MessageUi(
    val id: String,
    val destinationHash: String,
    val content: String,
    val timestamp: Long,
    val isFromMe: Boolean,
    val status: String,
    val replyToMessageId: String? = null,
    val replyPreview: ReplyPreviewUi? = null,
    val deliveryMethod: String? = null,
    val errorMessage: String? = null,
    val receivedHopCount: Int? = null,
    val receivedInterface: String? = null,
    val receivedRssi: Int? = null,
    val receivedSnr: Float? = null,
    val receivedAt: Long? = null,
    val sentInterface: String? = null,
    val signatureVerified: Boolean? = null,
)

fun Message.toMessageUi(): MessageUi =
    MessageUi(
        id = id,
        destinationHash = destinationHash,
        content = content,
        timestamp = timestamp,
        isFromMe = isFromMe,
        status = status,
        replyToMessageId = replyToMessageId,
        deliveryMethod = deliveryMethod,
        errorMessage = errorMessage,
        receivedHopCount = receivedHopCount,
        receivedInterface = receivedInterface,
        receivedRssi = receivedRssi,
        receivedSnr = receivedSnr,
        receivedAt = receivedAt,
        sentInterface = sentInterface,
        signatureVerified = signatureVerified,
    )
