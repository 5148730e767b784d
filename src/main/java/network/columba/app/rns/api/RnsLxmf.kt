package network.columba.app.rns.api

import kotlinx.coroutines.flow.Flow
import network.columba.app.rns.api.model.DeliveryStatusUpdate
import network.columba.app.rns.api.model.Destination
import network.columba.app.rns.api.model.ReceivedMessage
import network.columba.app.rns.api.model.Identity
import network.columba.app.rns.api.model.PropagationState
import network.columba.app.rns.api.model.TransferProgressUpdate

/** LXMF messaging on top of the stack. */
interface RnsLxmf {
    suspend fun getLxmfIdentity(): Result<Identity>

    /** The LXMF delivery destination of the running identity. */
    suspend fun getLxmfDestination(): Result<Destination>

    /** The LXMF messages that reach this node's delivery destination, as they arrive. */
    val receivedMessages: Flow<ReceivedMessage>

    /** Sends [content] to the LXMF delivery destination [destinationHash]; gives the message hash. */
    suspend fun sendLxmfMessage(
        destinationHash: ByteArray,
        content: String,
    ): Result<ByteArray>

    /** Status changes of the messages this node sent, e.g. "delivered" on the recipient's proof. */
    val deliveryStatusUpdates: Flow<DeliveryStatusUpdate>

    /** Sends [content] to [destinationHash] as a reply to [replyToMessageId] (hex hash) when given. */
    suspend fun sendLxmfMessage(
        destinationHash: ByteArray,
        content: String,
        replyToMessageId: String?,
    ): Result<ByteArray>

    /** Fetches the messages that the relay [propagationNodeHash] holds for this node; gives their count. */
    suspend fun requestMessagesFromPropagationNode(propagationNodeHash: ByteArray): Result<Int>

    /** The state of the last transfer with a relay, e.g. a failure with its code. */
    suspend fun getPropagationState(): Result<PropagationState>

    /**
     * Sends [content] with the LXMF fields [fieldsJson] to [destinationHash], as a reply to
     * [replyToMessageId] when given. The fields are a JSON object by field number with bytes as hex:
     * "5" file attachments `[[name, data], …]`, "6" an image `[format, data]`, "7" audio `[mode, data]`.
     */
    suspend fun sendLxmfMessageWithFields(
        destinationHash: ByteArray,
        content: String,
        fieldsJson: String,
        replyToMessageId: String?,
    ): Result<ByteArray>

    /**
     * Reactions that peers sent to messages, as JSON: `{"target": message id, "emoji": …, "sender":
     * the peer's hex LXMF destination hash}`.
     */
    val reactionsReceived: Flow<String>

    /** Reacts with [emoji] to message [targetMessageId] of the conversation with [destinationHash]. */
    suspend fun sendReaction(
        destinationHash: ByteArray,
        targetMessageId: String,
        emoji: String,
    ): Result<Unit>

    /** Progress of the resource transfers that carry large messages (with attachments) of this node. */
    val transferProgressUpdates: Flow<TransferProgressUpdate>
}
