package network.columba.app.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import network.columba.app.R
import network.columba.app.viewmodel.MigrationState
import network.columba.app.viewmodel.MigrationViewModel

/**
 * Data migration: export the app's data to a file chosen by the user, encrypted with the password
 * when one is given, or import such a file with its progress shown.
 */
@Composable
fun MigrationScreen(
    onBackClick: () -> Unit,
    viewModel: MigrationViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    var password by rememberSaveable { mutableStateOf("") }
    val exportLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/zip")) { uri ->
            uri?.let { viewModel.exportData(it, password) }
        }
    val importLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            uri?.let { viewModel.importData(it, password) }
        }
    val busy = state == MigrationState.Exporting || state is MigrationState.Importing

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
            Text(stringResource(R.string.migration_title), style = MaterialTheme.typography.titleLarge)
        }
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.migration_password)) },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
        )
        Button(onClick = { exportLauncher.launch("migration.zip") }, enabled = !busy, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.migration_export))
        }
        OutlinedButton(onClick = { importLauncher.launch(arrayOf("*/*")) }, enabled = !busy, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.migration_import))
        }
        when (val current = state) {
            MigrationState.Idle -> Unit
            MigrationState.Exporting -> LinearProgressIndicator(Modifier.fillMaxWidth())
            MigrationState.Exported -> Text(stringResource(R.string.migration_exported))
            is MigrationState.Importing -> LinearProgressIndicator(progress = { current.progress }, modifier = Modifier.fillMaxWidth())
            is MigrationState.Imported -> Text(stringResource(R.string.migration_imported))
            is MigrationState.Failed -> Text(current.message, color = MaterialTheme.colorScheme.error)
        }
    }
}
