package network.columba.app.ui.components

/**
 * Data class for propagation node display.
 *
 * @param destinationHash Destination hash of the node
 * @param displayName Name shown for the node
 * @param networkRestriction Network restriction of the node
 * @param isActive true if this node is the currently selected propagation node
 * @param failureReason Last delivery failure reason, or null if none
 * @param failureAtMs Timestamp of last delivery failure, or null if none
 * @param failureCode Failure code of the last failure, or null if none
 */
data class PropagationNodeRow(
    val destinationHash: String,
    val displayName: String,
    val networkRestriction: String,
    val isActive: Boolean = false,
    val failureReason: String? = null,
    val failureAtMs: Long? = null,
    val failureCode: Int? = null,
)
