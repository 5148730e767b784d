package network.columba.app.rns.api.model

/** A destination of an identity; [hash] names it on the network. */
class Destination(
    val hash: ByteArray,
)
