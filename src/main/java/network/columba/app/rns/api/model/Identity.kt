package network.columba.app.rns.api.model

/** A network identity; [hash] is the truncated SHA-256 of its public key. */
class Identity(
    val hash: ByteArray,
)
