/*
 * Builds a bug report from system info plus any pending crash report, copies it to the clipboard,
 * tries to open an issue page in a browser, then clears the pending crash and tells the user which
 * outcome happened. The two MutableState fields are shared with the calling UI, so clearing them
 * hides the crash dialog there. invoke is a suspend operator, so callers run it as `action()` from
 * a coroutine.
 */
package network.columba.app.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import network.columba.app.util.CrashReport
import network.columba.app.util.CrashReportManager
import network.columba.app.util.SystemInfo
import network.columba.app.util.safeOpenUrl

internal class BugReportCopyAction(
    private val crashReportManager: CrashReportManager,
    private val systemInfo: SystemInfo,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
    private val pendingCrashReportState: MutableState<CrashReport?>,
    private val showCrashDialogState: MutableState<Boolean>,
) {
    /**
     * Order matters: the report is generated before pendingCrashReportState is set to null, so the
     * crash details end up in the copied text. The crash state is cleared whether or not a browser
     * could be opened.
     */
    suspend operator fun invoke() {
        val bugReport =
            crashReportManager.generateBugReport(
                systemInfo,
                pendingCrashReportState.value,
            )
        val clip = ClipData.newPlainText("Bug Report", bugReport)
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clip)

        val githubUrl = "https://tracker.example/issues/new"
        val browserOpened = safeOpenUrl(context, githubUrl)

        crashReportManager.clearPendingCrashReport()
        showCrashDialogState.value = false
        pendingCrashReportState.value = null

        val message =
            if (browserOpened) {
                "Bug report copied to clipboard — browser opened"
            } else {
                "No browser found — bug report copied to clipboard"
            }
        snackbarHostState.showSnackbar(
            message = message,
            duration = SnackbarDuration.Short,
        )
    }
}
