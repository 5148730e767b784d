package network.columba.app.data.repository

/**
 * A message of a conversation as the app uses it; [destinationHash] is the peer's hash.
 */
data class Message(
    val id: String,
    val destinationHash: String,
    val content: String,
    val timestamp: Long,
    val isFromMe: Boolean,
    val status: String,
    val replyToMessageId: String? = null,
    val deliveryMethod: String? = null,
    val errorMessage: String? = null,
    val receivedHopCount: Int? = null,
    val receivedInterface: String? = null,
    val receivedRssi: Int? = null,
    val receivedSnr: Float? = null,
    val receivedAt: Long? = null,
    val sentInterface: String? = null,
    val signatureVerified: Boolean? = null,
    /** LXMF fields as JSON; attachments as stored by AttachmentStorageManager (file paths, not bytes). */
    val fieldsJson: String? = null,
    /** Reactions as JSON: emoji to the hashes of those who reacted with it ("me" for the user). */
    val reactionsJson: String? = null,
)
