package network.columba.app.ui.screens

import androidx.annotation.StringRes
import network.columba.app.R
import network.columba.app.data.db.entity.CallHistoryEntity

/** The label of a recorded call's direction. */
@StringRes
fun callDirectionLabel(direction: String): Int =
    if (direction == "INCOMING") R.string.call_direction_incoming else R.string.call_direction_outgoing

/** The label of a recorded call's outcome; a call without one still goes on. */
@StringRes
fun callOutcomeLabel(outcome: String?): Int =
    when (outcome) {
        null -> R.string.call_outcome_in_progress
        "CONNECTED_ENDED" -> R.string.call_outcome_connected_ended
        "DECLINED" -> R.string.call_outcome_declined
        "REJECTED" -> R.string.call_outcome_rejected
        "MISSED" -> R.string.call_outcome_missed
        "CANCELLED" -> R.string.call_outcome_cancelled
        "BUSY" -> R.string.call_outcome_busy
        "NOT_CONNECTED" -> R.string.call_outcome_not_connected
        "FAILED" -> R.string.call_outcome_failed
        else -> R.string.call_outcome_unknown
    }

/** Seconds from connecting to the end; null for a call that never connected or still goes on. */
fun CallHistoryEntity.durationSeconds(): Long? {
    val start = connectedAt ?: return null
    val end = endedAt ?: return null
    return (end - start) / 1000
}
