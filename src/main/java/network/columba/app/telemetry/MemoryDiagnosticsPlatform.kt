package network.columba.app.telemetry

/** What [MemoryDiagnostics] needs from the platform: clock, heap readings, trim events, a timer. */
interface MemoryDiagnosticsPlatform {
    val role: MemoryDiagnosticRole

    fun elapsedRealtime(): Long

    /** Fills [reading] with the current heap figures and foreground state. */
    fun readMemory(reading: MemoryDiagnosticReading)

    fun registerTrimCallback(callback: (Int) -> Unit)

    fun unregisterTrimCallback()

    fun schedule(sample: Runnable, delayMillis: Long)

    fun cancel(sample: Runnable)
}

/** The process a reading comes from. */
enum class MemoryDiagnosticRole { UNKNOWN, APP, SERVICE }

enum class MemoryDiagnosticForeground { FOREGROUND, BACKGROUND, UNKNOWN }

/** Operations whose memory use is watched. */
enum class MemoryDiagnosticOperation { IMPORT }

/** One heap reading; refilled in place by [MemoryDiagnosticsPlatform.readMemory]. */
class MemoryDiagnosticReading {
    var committedBytes: Long = 0L
    var usedBytes: Long = 0L
    var maxBytes: Long = 0L
    var foreground: MemoryDiagnosticForeground = MemoryDiagnosticForeground.UNKNOWN
}
