/*
 * Reads the pending crash report once, on first composition, and shows a dialog while one exists,
 * offering to copy a bug report or to discard it. The report and the dialog flag live in two
 * remembered states that are also handed to BugReportCopyAction, so the copy action and the
 * discard button work on the same state. A snackbar host at the bottom carries any message posted
 * to snackbarHostState.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.launch
import network.columba.app.R
import network.columba.app.util.CrashReport
import network.columba.app.util.CrashReportManager
import network.columba.app.util.SystemInfo

/** The dialog that offers a bug report of the crash that ended the app's last run. */
@Composable
fun CrashReportPrompt(crashReportManager: CrashReportManager) {
    val context = LocalContext.current
    // Read once inside remember, so a report stored while this composable stays on screen is not
    // picked up until it leaves composition and comes back.
    val pendingCrashReport = remember { mutableStateOf<CrashReport?>(crashReportManager.getPendingCrashReport()) }
    // Starts true only when a report was found.
    val showCrashDialog = remember { mutableStateOf(pendingCrashReport.value != null) }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val copyBugReport =
        remember {
            // SystemInfo.collect runs once, at first composition, so the collected info stays
            // fixed for this composable's lifetime.
            BugReportCopyAction(crashReportManager, SystemInfo.collect(context), context, snackbarHostState, pendingCrashReport, showCrashDialog)
        }
    val crash = pendingCrashReport.value
    // Both must hold: hiding the flag or clearing the report is enough to hide the dialog.
    if (showCrashDialog.value && crash != null) {
        // The empty onDismissRequest keeps the dialog open on back or an outside tap, so only the
        // two buttons end it. Copy runs in a coroutine from the remembered scope, so it may
        // suspend; discard clears the stored report and both states at once.
        AlertDialog(
            onDismissRequest = {},
            title = { Text(stringResource(R.string.crash_report_title)) },
            text = { Text(stringResource(R.string.crash_report_text, "${crash.exceptionClass.substringAfterLast('.')}: ${crash.message.orEmpty()}")) },
            confirmButton = { TextButton(onClick = { scope.launch { copyBugReport() } }) { Text(stringResource(R.string.crash_report_copy)) } },
            dismissButton = {
                TextButton(onClick = {
                    crashReportManager.clearPendingCrashReport()
                    showCrashDialog.value = false
                    pendingCrashReport.value = null
                }) { Text(stringResource(R.string.crash_report_dismiss)) }
            },
        )
    }
    // The host fills a screen-sized box so the snackbar sits at the bottom center, over whatever
    // is drawn beneath.
    Box(Modifier.fillMaxSize()) { SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter)) }
}
