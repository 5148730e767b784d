package network.columba.app.ui.screens.offlinemaps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.math.roundToInt
import network.columba.app.R
import network.columba.app.viewmodel.DownloadWizardStep
import network.columba.app.viewmodel.OfflineMapDownloadViewModel

/**
 * The download wizard: location (coordinates or a geohash), radius and zoom levels, the region's
 * name, then the download with its progress. [regionId] renews that region instead.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OfflineMapDownloadScreen(
    onNavigateBack: () -> Unit,
    regionId: Long? = null,
    viewModel: OfflineMapDownloadViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    var confirmCancel by remember { mutableStateOf(false) }
    LaunchedEffect(regionId) { regionId?.let { viewModel.loadRegion(it) } }
    LaunchedEffect(state.isCancelled, state.progress?.isComplete) {
        if (state.isCancelled || state.progress?.isComplete == true) onNavigateBack()
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.offline_download_title)) },
                navigationIcon = { IconButton(onClick = onNavigateBack, content = backIcon) },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            when (state.step) {
                DownloadWizardStep.LOCATION -> {
                    OutlinedTextField(state.latitude, viewModel::setLatitude, Modifier.fillMaxWidth(), label = latitudeLabel)
                    OutlinedTextField(state.longitude, viewModel::setLongitude, Modifier.fillMaxWidth(), label = longitudeLabel)
                    OutlinedTextField(
                        state.geohash,
                        viewModel::setGeohash,
                        Modifier.fillMaxWidth(),
                        label = geohashLabel,
                        placeholder = geohashPlaceholder,
                    )
                    Button(
                        onClick = viewModel::nextStep,
                        enabled = state.latitude.toDoubleOrNull() != null && state.longitude.toDoubleOrNull() != null,
                        content = locationNextButton,
                    )
                }
                DownloadWizardStep.RADIUS -> {
                    Text(stringResource(R.string.offline_download_radius, state.radiusKm))
                    Slider(state.radiusKm.toFloat(), { viewModel.setRadius(it.roundToInt()) }, valueRange = 1f..100f)
                    Text(stringResource(R.string.offline_download_zoom, state.minZoom, state.maxZoom))
                    RangeSlider(
                        state.minZoom.toFloat()..state.maxZoom.toFloat(),
                        { viewModel.setZoomRange(it.start.roundToInt(), it.endInclusive.roundToInt()) },
                        valueRange = 0f..16f,
                        steps = 15,
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(onClick = viewModel::previousStep, content = radiusBackButton)
                        Button(onClick = viewModel::nextStep, content = radiusNextButton)
                    }
                }
                DownloadWizardStep.CONFIRM -> {
                    OutlinedTextField(
                        state.name,
                        viewModel::setName,
                        Modifier.fillMaxWidth(),
                        label = regionNameLabel,
                        placeholder = regionNamePlaceholder,
                    )
                    Text(stringResource(R.string.offline_download_radius, state.radiusKm))
                    Text(stringResource(R.string.offline_download_zoom, state.minZoom, state.maxZoom))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(onClick = viewModel::previousStep, content = confirmBackButton)
                        Button(
                            onClick = viewModel::startDownload,
                            enabled = state.name.isNotBlank(),
                            content = downloadButton,
                        )
                    }
                }
                DownloadWizardStep.DOWNLOADING -> {
                    val progress = state.progress
                    LinearProgressIndicator(progress = { progress?.progress ?: 0f }, modifier = Modifier.fillMaxWidth())
                    Text(stringResource(R.string.offline_download_tiles, progress?.completedResources ?: 0L, progress?.requiredResources ?: 0L))
                    if (state.failedTiles > 0) Text(stringResource(R.string.offline_download_failed_tiles, state.failedTiles))
                    progress?.errorMessage?.let { Text(stringResource(R.string.offline_region_error, it), color = MaterialTheme.colorScheme.error) }
                    TextButton(
                        onClick = { confirmCancel = true },
                        enabled = progress?.errorMessage == null,
                        content = cancelDownloadButton,
                    )
                }
            }
        }
    }
    if (confirmCancel) {
        AlertDialog(
            onDismissRequest = { confirmCancel = false },
            title = cancelConfirmationTitle,
            text = cancelConfirmationText,
            confirmButton = {
                TextButton(
                    onClick = {
                        confirmCancel = false
                        viewModel.cancelDownload()
                    },
                    content = cancelDownloadButton,
                )
            },
            dismissButton = { TextButton(onClick = { confirmCancel = false }, content = continueButton) },
        )
    }
}
