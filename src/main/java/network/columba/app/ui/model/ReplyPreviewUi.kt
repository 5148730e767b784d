package network.columba.app.ui.model

/**
 * Reply preview data for UI rendering, holding only simple strings and booleans.
 */
data class ReplyPreviewUi(
    val messageId: String,
    val senderName: String,
    val contentPreview: String,
    val hasImage: Boolean = false,
    val hasFileAttachment: Boolean = false,
    val firstFileName: String? = null,
)
