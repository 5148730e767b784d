package network.columba.app.service

/** What became of an attempt to share the user's location. */
sealed class SharingEvent {
    /** Sharing was asked for while location sharing is switched off in the settings. */
    object Blocked : SharingEvent()
}
