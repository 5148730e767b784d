package network.columba.app.telemetry

import android.util.Log
import java.util.concurrent.atomic.AtomicLong

/**
 * Watches the heap while memory-heavy operations run: each operation logs its duration, the heap
 * used at its start and end and the peak seen by samples taken while any operation runs. Trim
 * events are logged with the operations they hit. Without an installed platform nothing is read.
 */
object MemoryDiagnostics {
    private const val TAG = "MemoryDiagnostics"
    private const val SAMPLE_INTERVAL_MS = 500L

    private class Running(val operation: MemoryDiagnosticOperation, val startedAt: Long, val usedAtStart: Long) {
        var peakUsed = usedAtStart
    }

    @Volatile private var platform: MemoryDiagnosticsPlatform? = null
    private val nextId = AtomicLong()
    private val running = mutableMapOf<Long, Running>()
    private val reading = MemoryDiagnosticReading()

    private val sample =
        object : Runnable {
            override fun run() {
                val platform = platform ?: return
                synchronized(this@MemoryDiagnostics) {
                    if (running.isEmpty()) return
                    val used = read(platform).usedBytes
                    running.values.forEach { it.peakUsed = maxOf(it.peakUsed, used) }
                }
                platform.schedule(this, SAMPLE_INTERVAL_MS)
            }
        }

    /** Starts reading through [platform], replacing one installed before. */
    fun install(platform: MemoryDiagnosticsPlatform) {
        this.platform?.unregisterTrimCallback()
        this.platform = platform
        platform.registerTrimCallback { level ->
            val operations = synchronized(this) { running.values.map { it.operation } }
            Log.w(TAG, "[${platform.role}] trim level $level during $operations")
        }
    }

    /** Records the start of [operation]; give the returned id to [operationFinished]. */
    fun operationStarted(operation: MemoryDiagnosticOperation): Long {
        val id = nextId.incrementAndGet()
        val platform = platform ?: return id
        synchronized(this) {
            running[id] = Running(operation, platform.elapsedRealtime(), read(platform).usedBytes)
            if (running.size == 1) platform.schedule(sample, SAMPLE_INTERVAL_MS)
        }
        return id
    }

    fun operationFinished(
        operation: MemoryDiagnosticOperation,
        id: Long,
    ) {
        val platform = platform ?: return
        synchronized(this) {
            val started = running.remove(id) ?: return
            if (running.isEmpty()) platform.cancel(sample)
            val now = read(platform)
            Log.i(
                TAG,
                "[${platform.role}] $operation took ${platform.elapsedRealtime() - started.startedAt} ms; heap used " +
                    "${started.usedAtStart.mib()} -> ${now.usedBytes.mib()} MiB, peak " +
                    "${maxOf(started.peakUsed, now.usedBytes).mib()} of ${now.maxBytes.mib()} MiB (${now.foreground})",
            )
        }
    }

    private fun read(platform: MemoryDiagnosticsPlatform): MemoryDiagnosticReading = reading.also(platform::readMemory)

    private fun Long.mib() = this / (1024 * 1024)
}
