package network.columba.app.rns.api.model

/** State of the voice call. */
sealed class CallState {
    object Idle : CallState()

    data class Connecting(
        val identityHash: String,
    ) : CallState()

    data class Ringing(
        val identityHash: String,
    ) : CallState()

    data class Active(
        val identityHash: String,
    ) : CallState()

    object Ended : CallState()

    /** True while the call holds the microphone. */
    fun callUsesMicrophone(): Boolean = this is Connecting || this is Active
}
