/*
 * Shows the app version in a collapsible settings card, followed by a status text for the current
 * update result and two buttons: one to update, one to open the release page. The update result
 * drives all three. It picks the status text, disables the update button while Checking or
 * Downloading, and switches that button's label to download when the result is RadioCraftUpdate.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import network.columba.app.R
import network.columba.app.service.AppUpdateResult
import network.columba.app.ui.components.CollapsibleSettingsCard

/** The app's version and its self-update: the last check's result and the button that updates. */
@Composable
fun AboutCard(
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    versionName: String,
    updateResult: AppUpdateResult?,
    onUpdateApp: () -> Any?,
    onOpenReleasePage: () -> Unit,
) {
    CollapsibleSettingsCard(
        title = stringResource(R.string.about_title),
        icon = Icons.Default.Info,
        isExpanded = isExpanded,
        onExpandedChange = onExpandedChange,
    ) {
        Text(stringResource(R.string.about_version, versionName), style = MaterialTheme.typography.bodyMedium)
        when (updateResult) {
            // With no result yet, no status line is shown.
            null -> Unit
            AppUpdateResult.Checking -> Text(stringResource(R.string.about_update_checking))
            is AppUpdateResult.UpToDate -> Text(stringResource(R.string.about_update_up_to_date, updateResult.versionName))
            is AppUpdateResult.RadioCraftUpdate -> Text(stringResource(R.string.about_update_available, updateResult.versionName))
            is AppUpdateResult.Downloading -> {
                // The totalBytes guard avoids dividing by zero while the size is unknown. For
                // example, 3,000,000 of 12,000,000 bytes gives 0.25, which is shown as 25.
                val fraction = if (updateResult.totalBytes > 0) updateResult.downloadedBytes.toFloat() / updateResult.totalBytes else 0f
                // toInt truncates, so 0.999 shows as 99 rather than 100.
                Text(stringResource(R.string.about_update_downloading, (fraction * 100).toInt()))
                LinearProgressIndicator(progress = { fraction }, modifier = Modifier.fillMaxWidth())
            }
            is AppUpdateResult.ReadyToInstall -> Text(stringResource(R.string.about_update_ready, updateResult.update.versionName))
            is AppUpdateResult.Error -> Text(updateResult.message, color = MaterialTheme.colorScheme.error)
        }
        // The handler's return value is dropped. The button is disabled while a check or download
        // runs, so neither can be started twice from here.
        Button(
            onClick = { onUpdateApp() },
            enabled = updateResult !is AppUpdateResult.Checking && updateResult !is AppUpdateResult.Downloading,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                stringResource(
                    if (updateResult is AppUpdateResult.RadioCraftUpdate) R.string.about_update_download else R.string.about_update_check,
                ),
            )
        }
        OutlinedButton(
            onClick = onOpenReleasePage,
            modifier = Modifier.fillMaxWidth(),
            content = `ComposableSingletons$AboutCardKt`.openReleasePageLabel,
        )
    }
}
