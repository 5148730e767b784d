package network.columba.app.rns.api.model

/** An LXMF message that reached this node: hashes as raw bytes, [timestamp] in milliseconds. */
class ReceivedMessage(
    val messageHash: ByteArray,
    val content: String,
    val sourceHash: ByteArray,
    val destinationHash: ByteArray,
    val timestamp: Long,
    val publicKey: ByteArray?,
    val replyToMessageId: String? = null,
    val hops: Int? = null,
    val receivingInterface: String? = null,
    val rssi: Int? = null,
    val snr: Float? = null,
    val deliveryMethod: String? = null,
    /** The message's LXMF fields as [network.columba.app.rns.api.RnsLxmf.sendLxmfMessageWithFields] takes them. */
    val fieldsJson: String? = null,
)
