/*
 * Polls the view model for app updates and hands each downloaded APK to the Android package
 * installer, as a side effect of the composable. While the screen is resumed, one loop runs the
 * periodic update check, and another collects non-null install requests and consumes each before
 * acting on it. If the app may install packages, the APK opens at once. Otherwise its path is
 * saved and the unknown-sources settings screen is launched, and the launcher callback retries the
 * install on return if permission was granted.
 */
package network.columba.app.ui.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import network.columba.app.viewmodel.SettingsViewModel

@Composable
fun AppUpdateEffects(viewModel: SettingsViewModel) {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Stored as a path string so rememberSaveable keeps it across recreation; non-null means a
    // settings trip is in progress, and any further request arriving meanwhile is skipped.
    var pendingPermissionApk by rememberSaveable { mutableStateOf<String?>(null) }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The path is read and cleared before the permission check, so a denied permission leaves
        // nothing that would block later requests.
        val pendingPath = pendingPermissionApk
        pendingPermissionApk = null
        if (pendingPath != null && context.packageManager.canRequestPackageInstalls()) {
            openInstaller(context, File(pendingPath))
        }
    }

    // Re-check for updates every 15 minutes while the screen is resumed.
    LaunchedEffect(lifecycle, viewModel) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            while (true) {
                viewModel.checkForUpdatesPeriodically()
                delay(15 * 60 * 1000L)
            }
        }
    }
    LaunchedEffect(lifecycle, viewModel) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // The request is consumed before any launch, whichever branch follows.
            viewModel.appUpdateInstallRequest.filterNotNull().collect { apk ->
                viewModel.consumeAppUpdateInstallRequest(apk)
                if (context.packageManager.canRequestPackageInstalls()) openInstaller(context, apk) else if (pendingPermissionApk == null) {
                    pendingPermissionApk = apk.path
                    try {
                        permissionLauncher.launch(
                            Intent(
                                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.fromParts("package", context.packageName, null),
                            ),
                        )
                    } catch (_: RuntimeException) {
                        // Reset so that a later request can try the settings screen again.
                        pendingPermissionApk = null
                        Toast.makeText(context, "Не удалось открыть настройки установки приложений.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}

private fun openInstaller(context: Context, apk: File) {
    // The file may have been removed since download, so the user is asked to download it again.
    if (!apk.isFile) {
        Toast.makeText(context, "Скачайте обновление ещё раз.", Toast.LENGTH_SHORT).show()
        return
    }
    try {
        // The authority is the package name plus ".fileprovider"; a file outside the provider's
        // configured paths makes this throw, which lands in the catch below.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apk)
        context.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
        )
    } catch (_: RuntimeException) {
        // Also catches ActivityNotFoundException when no installer handles the intent.
        Toast.makeText(context, "Не удалось открыть установщик Android.", Toast.LENGTH_SHORT).show()
    }
}
