package network.columba.app.util

/** An uncaught exception that ended the app, kept until the user reports or dismisses it. */
data class CrashReport(
    val timestamp: Long,
    val threadName: String,
    val exceptionClass: String,
    val message: String?,
    val stackTrace: String,
)
