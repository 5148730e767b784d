package network.columba.app.rns.api.model

/** A change of the delivery status of a sent message. */
data class DeliveryStatusUpdate(
    val messageHash: String,
    val status: String,
)
