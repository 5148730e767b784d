package network.columba.app.viewmodel

/**
 * Pairs the two values combined for the messages flow.
 */
internal fun messagesPair(
    id: String,
    includePending: Boolean,
) = id to includePending
