/*
 * Keeps the most recent uncaught exception as a small JSON file in the app's files directory and
 * reads it back on a later start. installCrashHandler puts a CrashHandler in front of the default
 * handler. On a crash the handler writes the file through save, then passes the exception on.
 * getPendingCrashReport parses that file, generateBugReport turns it and a SystemInfo into
 * Markdown text, and clearPendingCrashReport deletes it. A new crash overwrites the file, so only
 * one report exists at a time.
 */
package network.columba.app.util

import android.content.Context
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

/**
 * Keeps the last uncaught exception of the app in a file, so that the next start can offer a bug
 * report of it.
 */
@Singleton
class CrashReportManager
    @Inject
    constructor(
        @ApplicationContext context: Context,
    ) {
        // One fixed path shared by save, getPendingCrashReport and clearPendingCrashReport; a
        // second crash before clearing replaces the first report.
        private val pendingFile = File(context.filesDir, "pending_crash_report.json")

        /** Records each uncaught exception before the handler that was there before this one runs. */
        fun installCrashHandler() {
            val current = Thread.getDefaultUncaughtExceptionHandler()
            // A handler of an earlier application object (tests make one each) is replaced, not wrapped.
            val previous = if (current is CrashHandler) current.previous else current
            // The new handler becomes the process-wide default and calls previous after saving, so
            // the usual crash handling still runs.
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this, previous))
        }

        // Null when no file exists, and also when parsing fails: a truncated file or a missing key
        // makes JSONObject or getLong/getString throw, and the catch below handles it.
        fun getPendingCrashReport(): CrashReport? =
            try {
                pendingFile.takeIf { it.isFile }?.readText()?.let(::JSONObject)?.let {
                    CrashReport(
                        timestamp = it.getLong("timestamp"),
                        threadName = it.getString("threadName"),
                        exceptionClass = it.getString("exceptionClass"),
                        message = if (it.has("message")) it.getString("message") else null,
                        stackTrace = it.getString("stackTrace"),
                    )
                }
            } catch (e: Exception) {
                // An unreadable file is logged but kept; it stays until clearPendingCrashReport
                // deletes it.
                Log.w(TAG, "Unreadable crash report", e)
                null
            }

        fun clearPendingCrashReport() {
            // The boolean result is ignored, so clearing when no file exists does nothing.
            pendingFile.delete()
        }

        /** The text of a bug report: the system facts, then the crash if there is one. */
        fun generateBugReport(
            systemInfo: SystemInfo,
            crashReport: CrashReport?,
        ): String =
            buildString {
                appendLine("## System")
                appendLine("App version: ${systemInfo.appVersion} (${systemInfo.appVersionCode})")
                appendLine("Android: ${systemInfo.androidVersion} (SDK ${systemInfo.sdkInt})")
                appendLine("Device: ${systemInfo.manufacturer} ${systemInfo.model}")
                if (crashReport != null) {
                    appendLine()
                    appendLine("## Crash")
                    // A fixed pattern in the US locale gives the same text on any device language,
                    // with the zone as an offset such as +0200.
                    appendLine("Time: ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(Date(crashReport.timestamp))}")
                    appendLine("Thread: ${crashReport.threadName}")
                    // A null message leaves the line ending in a colon and a space.
                    appendLine("${crashReport.exceptionClass}: ${crashReport.message.orEmpty()}")
                    appendLine("```")
                    // The fences keep the trace preformatted in Markdown; trimEnd drops trailing
                    // newlines so the closing fence follows directly.
                    appendLine(crashReport.stackTrace.trimEnd())
                    appendLine("```")
                }
            }

        private fun save(
            thread: Thread,
            error: Throwable,
        ) {
            // JSONObject.put with a null message drops the key, which is why reading checks
            // has("message") and restores null.
            val json =
                JSONObject()
                    .put("timestamp", System.currentTimeMillis())
                    .put("threadName", thread.name)
                    .put("exceptionClass", error.javaClass.name)
                    .put("message", error.message)
                    .put("stackTrace", Log.getStackTraceString(error))
            // This runs on the crashing thread before the previous handler, which may end the
            // process, so the write must finish here.
            pendingFile.writeText(json.toString())
        }

        // previous is public so that installCrashHandler can unwrap an existing handler instead of
        // chaining two.
        private class CrashHandler(
            private val manager: CrashReportManager,
            val previous: Thread.UncaughtExceptionHandler?,
        ) : Thread.UncaughtExceptionHandler {
            override fun uncaughtException(
                thread: Thread,
                error: Throwable,
            ) {
                // A failure to save is only logged, so the previous handler below still gets the
                // exception.
                try {
                    manager.save(thread, error)
                } catch (e: Exception) {
                    Log.e(TAG, "Could not keep the crash report", e)
                }
                previous?.uncaughtException(thread, error)
            }
        }

        private companion object {
            const val TAG = "CrashReportManager"
        }
    }
