package network.columba.app.service

import network.columba.app.rns.api.model.PropagationState

/**
 * Translates a propagation-node sync failure ([PropagationState]) into the
 * human-readable explanation surfaced to the user.
 *
 * Failures arrive either as explicit `no_path` / `no_link` state names, or as
 * numeric [PropagationState.state] codes inside a `failed` state.
 */
object PropagationFailureReason {
    /** State names that should always be treated as sync failures. */
    private val UNREACHABLE_STATE_NAMES =
        setOf(
            "failed",
            "no_path",
            "no_link",
        )

    /**
     * Checks only the state name, so every "failed" state counts as unreachable whatever its
     * numeric code, including codes failedExplanation does not map.
     */
    fun isUnreachable(state: PropagationState): Boolean = state.stateName in UNREACHABLE_STATE_NAMES

    /**
     * Returns a user-facing reason string for a propagation failure.
     *
     * Maps the known [PropagationState.state] codes to friendlier text. Falls
     * back to a generic message that includes the raw code for diagnostics.
     */
    fun explanation(state: PropagationState): String =
        when (state.stateName) {
            "no_path" -> "No path to relay"
            "no_link" -> "No link to relay"
            "failed" -> failedExplanation(state.state)
            else -> "Sync failed (${state.stateName})"
        }

    /**
     * Unknown codes are shown in hex, so 245 becomes "0xf5". A negative code prints its 32-bit
     * two's-complement form, so -1 becomes "0xffffffff".
     */
    private fun failedExplanation(code: Int): String =
        when (code) {
            8 -> "Relay unreachable"
            9 -> "No path to relay"
            10 -> "No link to relay"
            // Same text as code 9 and the explicit "no_path" state, so either source shows one
            // message.
            240 -> "No path to relay"
            241 -> "Connection failed"
            242 -> "Transfer failed"
            243 -> "Identity not received"
            244 -> "Access denied"
            else -> "Relay unreachable (code 0x${Integer.toHexString(code)})"
        }
}
