package network.columba.app.ui.model

import androidx.compose.runtime.Immutable
import network.columba.app.data.repository.Message
import network.columba.app.data.storage.AttachmentStorageManager
import org.json.JSONObject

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
    /** The stored file of the message's image attachment and its format (e.g. "png"). */
    val imagePath: String? = null,
    val imageFormat: String? = null,
    val fileAttachments: List<FileAttachmentUi> = emptyList(),
    val audioAttachment: AudioAttachmentUi? = null,
    /** Emoji reactions with how many reacted with each, in the order they were first given. */
    val reactions: List<Pair<String, Int>> = emptyList(),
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
    ).withAttachments(fieldsJson).copy(
        reactions =
            reactionsJson?.let { json ->
                runCatching { JSONObject(json).let { r -> r.keys().asSequence().map { it to r.getJSONArray(it).length() }.toList() } }.getOrNull()
            }.orEmpty(),
    )

/** Adds the attachments that the stored [fieldsJson] names (see AttachmentStorageManager). */
private fun MessageUi.withAttachments(fieldsJson: String?): MessageUi {
    val fields = fieldsJson?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return this
    val image = fields.optJSONObject(AttachmentStorageManager.FIELD_IMAGE)
    val files = fields.optJSONArray(AttachmentStorageManager.FIELD_FILE_ATTACHMENTS)
    val audio = fields.optJSONObject(AttachmentStorageManager.FIELD_AUDIO)
    return copy(
        imagePath = image?.optString("path"),
        imageFormat = image?.optString("format"),
        fileAttachments =
            (0 until (files?.length() ?: 0)).mapNotNull { i ->
                files!!.optJSONObject(i)?.let { FileAttachmentUi(it.getString("name"), it.optLong("size"), it.getString("path")) }
            },
        audioAttachment = audio?.let { AudioAttachmentUi(it.getInt("mode"), it.getString("path")) },
    )
}
