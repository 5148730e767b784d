/*
 * Shows the APK sharing state from the view model and sends the user's actions back to it. The
 * screen reads a single state object: file size, download URL and server flag, hotspot progress,
 * permission need, network name and password, sharing mode and error. The hotspot is started
 * through the view model directly. When the state asks for the nearby Wi-Fi permission, a launcher
 * requests it and retries the start only if it is granted. Sharing asks the view model for an
 * intent and starts it from the current context.
 */
package network.columba.app.ui.screens

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import network.columba.app.R
import network.columba.app.viewmodel.ApkSharingViewModel
import network.columba.app.viewmodel.SharingMode

/** Shares the installed app as an APK through the system share sheet, or starts a hotspot for a device without a network. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ApkSharingScreen(
    onBackClick: () -> Unit,
    viewModel: ApkSharingViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val s = `ComposableSingletons$ApkSharingScreenKt`
    // A denial does nothing. The permission prompt stays on screen while the state still reports
    // that it is needed.
    val hotspotPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> if (granted) viewModel.startHotspot() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = s.screenTitle,
                navigationIcon = { IconButton(onClick = onBackClick, content = s.backIcon) },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Bytes are divided by 1,048,576 (2^20) and shown with one decimal: 15,728,640 bytes
            // reads "APK · 15.0 MB".
            Text("APK · %.1f MB".format(state.apkSizeBytes / 1_048_576.0), style = MaterialTheme.typography.bodyMedium)
            // The URL shows only while the server is running and a URL is set.
            state.downloadUrl?.takeIf { state.isServerRunning }?.let { Text(stringResource(R.string.apk_sharing_download_url, it)) }
            // Disabled while a start is in progress and once the mode is already hotspot, so a
            // second start can't be requested.
            OutlinedButton(
                onClick = viewModel::startHotspot,
                enabled = !state.isHotspotStarting && state.sharingMode != SharingMode.HOTSPOT,
                modifier = Modifier.fillMaxWidth(),
                content = s.startHotspotButtonContent,
            )
            if (state.isHotspotStarting) LinearProgressIndicator(Modifier.fillMaxWidth())
            if (state.needsHotspotPermission) {
                Text(stringResource(R.string.apk_sharing_hotspot_permission))
                // NEARBY_WIFI_DEVICES is requested at run time, and the result lands in the
                // launcher above.
                Button(onClick = { hotspotPermissionLauncher.launch(Manifest.permission.NEARBY_WIFI_DEVICES) }, content = s.grantPermissionButtonText)
            }
            // The network name and password show only when the view model has set them.
            state.hotspotSsid?.let { Text(stringResource(R.string.apk_sharing_hotspot_network, it)) }
            state.hotspotPassword?.let { Text(stringResource(R.string.apk_sharing_hotspot_password, it)) }
            // A null intent from the view model means the tap does nothing.
            Button(
                onClick = { viewModel.apkShareIntent()?.let(context::startActivity) },
                modifier = Modifier.fillMaxWidth(),
                content = s.shareApkButtonContent,
            )
            state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
    }
}
