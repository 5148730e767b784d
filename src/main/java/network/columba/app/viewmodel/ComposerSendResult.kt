package network.columba.app.viewmodel

/** A send request for a specific conversation. */
data class ComposerSendResult(
    val destinationHash: String,
    val submittedText: String,
    val clearComposer: Boolean,
)
