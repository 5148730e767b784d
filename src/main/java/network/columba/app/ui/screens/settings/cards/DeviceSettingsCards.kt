/*
 * Builds three collapsible settings cards: one for the battery optimization exemption, one for the
 * microphone permission used by calls, and one for choosing which bottom-bar tabs show. The first
 * two cards read a system status through rememberOnResume, so their text and buttons refresh when
 * the user comes back from system settings. They open those settings through openSettings, which
 * falls back to the app details page when no activity handles the intent. The bottom-bar card
 * keeps no state of its own. It reports a new tab list through onTabsChange and shows whatever
 * list the caller passes back.
 */
package network.columba.app.ui.screens.settings.cards

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BatteryStd
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import network.columba.app.R
import network.columba.app.navigation.NavTab
import network.columba.app.ui.components.CollapsibleSettingsCard

/** Reads [read] now and again each time the screen resumes (the user may come back from system settings). */
@Composable
private fun rememberOnResume(read: () -> Boolean): Boolean {
    // The first read happens during composition, so the first frame already shows the real status.
    // remember keeps the value across recompositions, and only the resume effect below changes it.
    var value by remember { mutableStateOf(read()) }
    // Keyed on Unit, the effect is installed once and runs its body on every ON_RESUME, including
    // the resume right after the screen appears. Returning from system settings therefore re-reads
    // the status, and the card recomposes if it changed.
    LifecycleResumeEffect(Unit) {
        value = read()
        // The effect's block must end with onPauseOrDispose; nothing needs undoing on pause, so it
        // is empty.
        onPauseOrDispose {}
    }
    return value
}

/**
 * Starts [intent]. When no activity on the device handles it, this opens the app's details page
 * instead. The fallback call is not wrapped, so an exception from it reaches the click handler.
 */
private fun Context.openSettings(intent: Intent) {
    try {
        startActivity(intent)
    } catch (_: ActivityNotFoundException) {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    }
}

/** Whether Android's battery optimization may pause the app, with the ways to exempt it. */
@Composable
fun BatteryOptimizationCard(
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    // A null PowerManager makes the comparison with true fail, so the card then shows the
    // restricted state and the request button.
    val exempt = rememberOnResume { context.getSystemService(PowerManager::class.java)?.isIgnoringBatteryOptimizations(context.packageName) == true }
    // Built on each composition and shared by both buttons that open the system's battery
    // optimization list.
    val batterySettings = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
    CollapsibleSettingsCard(
        title = stringResource(R.string.battery_title),
        icon = Icons.Default.BatteryStd,
        isExpanded = isExpanded,
        onExpandedChange = onExpandedChange,
    ) {
        Text(
            stringResource(if (exempt) R.string.battery_exempt else R.string.battery_restricted),
            style = MaterialTheme.typography.bodyMedium,
        )
        // An exempt app gets only a way to view the list. Otherwise a direct request comes first,
        // and the list is offered as a second way.
        if (exempt) {
            OutlinedButton(
                onClick = { context.openSettings(batterySettings) },
                modifier = Modifier.fillMaxWidth(),
                content = `ComposableSingletons$BatteryOptimizationCardKt`.viewBatterySettingsLabel,
            )
        } else {
            // The package URI asks the system to exempt this app specifically. If no activity
            // takes the request, openSettings falls back to the app details page.
            Button(
                onClick = {
                    context.openSettings(
                        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.fromParts("package", context.packageName, null)),
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                content = `ComposableSingletons$BatteryOptimizationCardKt`.requestExemptionLabel,
            )
            OutlinedButton(
                onClick = { context.openSettings(batterySettings) },
                modifier = Modifier.fillMaxWidth(),
                content = `ComposableSingletons$BatteryOptimizationCardKt`.openBatterySettingsLabel,
            )
        }
    }
}

/** Whether calls may use the microphone, with the way to the app's permission settings. */
@Composable
fun VoiceCallPermissionsCard(
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    // Re-read on resume, so a grant made on the app details page shows as soon as the user comes
    // back.
    val granted =
        rememberOnResume { ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED }
    CollapsibleSettingsCard(
        title = stringResource(R.string.voice_calls_title),
        icon = Icons.Default.Call,
        isExpanded = isExpanded,
        onExpandedChange = onExpandedChange,
    ) {
        Text(
            stringResource(if (granted) R.string.voice_permission_granted else R.string.voice_permission_missing),
            style = MaterialTheme.typography.bodyMedium,
        )
        // No in-app permission request is made; the only way offered is the app details page,
        // where the user toggles the permission.
        if (!granted) {
            OutlinedButton(
                onClick = {
                    context.openSettings(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
                },
                modifier = Modifier.fillMaxWidth(),
                content = `ComposableSingletons$VoiceCallPermissionsCardKt`.openSettingsLabel,
            )
        }
    }
}

/** The tabs of the bottom bar, each shown or hidden by its chip; the settings tab always stays. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BottomNavigationCard(
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    tabs: List<NavTab>,
    onTabsChange: (List<NavTab>) -> Unit,
) {
    CollapsibleSettingsCard(
        title = stringResource(R.string.bottom_nav_title),
        icon = Icons.Default.Menu,
        isExpanded = isExpanded,
        onExpandedChange = onExpandedChange,
    ) {
        Text(stringResource(R.string.bottom_nav_hint), style = MaterialTheme.typography.bodyMedium)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips follow NavTab.entries rather than [tabs], so hidden tabs get a chip too and
            // the chips keep a fixed order.
            NavTab.entries.forEach { tab ->
                val shown = tab in tabs
                FilterChip(
                    selected = shown,
                    onClick = { onTabsChange(if (shown) tabs - tab else NavTab.entries.filter { it in tabs || it == tab }) },
                    label = { Text(tab.label) },
                    enabled = tab != NavTab.SETTINGS,
                    leadingIcon = if (shown) null else `ComposableSingletons$BottomNavigationCardKt`.addIcon,
                )
            }
        }
    }
}
