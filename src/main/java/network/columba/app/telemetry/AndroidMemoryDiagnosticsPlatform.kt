/*
 * Supplies the Android side of the memory diagnostics. It reads heap figures from the Java runtime
 * and foreground state from ActivityManager. It passes system trim and low-memory signals to a
 * single stored callback, and runs delayed samples on the main looper. Signals reach the callback
 * only between registerTrimCallback and unregisterTrimCallback, and cancel removes runnables that
 * schedule posted.
 */
package network.columba.app.telemetry

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

internal class AndroidMemoryDiagnosticsPlatform(
    private val application: Context,
) : MemoryDiagnosticsPlatform {
    /**
     * The role is fixed once, at construction: the app's default process name gives APP, any other
     * process name gives SERVICE, and a null or throwing lookup gives UNKNOWN.
     */
    override val role: MemoryDiagnosticRole =
        try {
            val currentProcess = Application.getProcessName()
            when {
                currentProcess == null -> MemoryDiagnosticRole.UNKNOWN
                currentProcess == application.applicationInfo.processName ->
                    MemoryDiagnosticRole.APP
                else -> MemoryDiagnosticRole.SERVICE
            }
        } catch (_: RuntimeException) {
            MemoryDiagnosticRole.UNKNOWN
        }

    private var trimCallback: ((Int) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    private val runtime = Runtime.getRuntime()
    /**
     * One info object is reused and overwritten by each readMemory call.
     */
    private val processInfo = ActivityManager.RunningAppProcessInfo()
    private val callbacks = object : ComponentCallbacks2 {
        override fun onConfigurationChanged(newConfig: Configuration) = Unit
        override fun onLowMemory() {
            // Low memory is reported as TRIM_MEMORY_COMPLETE, so the callback sees a single scale
            // of levels.
            trimCallback?.invoke(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
        }

        override fun onTrimMemory(level: Int) {
            trimCallback?.invoke(level)
        }
    }

    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    override fun readMemory(reading: MemoryDiagnosticReading) {
        reading.committedBytes = runtime.totalMemory()
        // Used memory is committed minus free, floored at zero; for example, 64 MiB committed with
        // 10 MiB free gives 54 MiB.
        reading.usedBytes = (reading.committedBytes - runtime.freeMemory())
            .coerceAtLeast(0L)
        reading.maxBytes = runtime.maxMemory()
        // Visible or more important processes count as foreground.
        reading.foreground = try {
            ActivityManager.getMyMemoryState(processInfo)
            if (processInfo.importance <=
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
            ) {
                MemoryDiagnosticForeground.FOREGROUND
            } else {
                MemoryDiagnosticForeground.BACKGROUND
            }
        } catch (_: RuntimeException) {
            MemoryDiagnosticForeground.UNKNOWN
        }
    }

    override fun registerTrimCallback(callback: (Int) -> Unit) {
        // A later registration replaces the earlier callback, since the same callbacks object is
        // shared.
        trimCallback = callback
        application.registerComponentCallbacks(callbacks)
    }

    override fun unregisterTrimCallback() {
        trimCallback = null
        application.unregisterComponentCallbacks(callbacks)
    }

    override fun schedule(sample: Runnable, delayMillis: Long) {
        // Samples run on the main thread, and cancel needs the same Runnable instance to remove
        // them.
        handler.postDelayed(sample, delayMillis)
    }

    override fun cancel(sample: Runnable) {
        handler.removeCallbacks(sample)
    }
}
