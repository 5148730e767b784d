package network.columba.app.ui.screens

import android.net.Uri
import android.text.format.Formatter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import network.columba.app.R
import network.columba.app.viewmodel.PyxisUpdaterViewModel

/** The Pyxis updater: a chosen or received update package, checked and shown with its details. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PyxisUpdaterScreen(
    packageUri: Uri?,
    onBackClick: () -> Unit,
    viewModel: PyxisUpdaterViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    LaunchedEffect(packageUri) { packageUri?.let(viewModel::loadPackage) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> uri?.let(viewModel::loadPackage) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.pyxis_update_title)) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.pyxis_update_back))
                    }
                },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            val updatePackage = state.updatePackage
            when {
                state.isVerifying -> {
                    Text(stringResource(R.string.pyxis_update_package_verifying))
                    LinearProgressIndicator(Modifier.fillMaxWidth())
                }
                updatePackage != null ->
                    Card(Modifier.fillMaxWidth()) {
                        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(updatePackage.name ?: stringResource(R.string.pyxis_update_package_default_name), style = MaterialTheme.typography.titleMedium)
                            Text(stringResource(R.string.pyxis_update_package_version, updatePackage.version))
                            Text(stringResource(R.string.pyxis_update_package_target, updatePackage.target))
                            Text(
                                stringResource(
                                    R.string.pyxis_update_package_application_size,
                                    Formatter.formatShortFileSize(LocalContext.current, updatePackage.applicationSize),
                                ),
                            )
                        }
                    }
                else -> Text(stringResource(R.string.pyxis_update_package_prompt))
            }
            state.packageError?.let { Text(stringResource(it), color = MaterialTheme.colorScheme.error) }
            OutlinedButton(onClick = { picker.launch(arrayOf("application/zip", "application/octet-stream")) }, enabled = !state.isVerifying, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(if (updatePackage == null) R.string.pyxis_update_package_choose else R.string.pyxis_update_package_choose_another))
            }
        }
    }
}
