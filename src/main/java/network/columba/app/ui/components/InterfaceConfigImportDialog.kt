package network.columba.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.SettingsInputAntenna
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import network.columba.app.R

/**
 * Held at file level so every recomposition gets the same lambda instance. The null description
 * marks the icon as decorative.
 */
private val antennaIconLambda: @Composable () -> Unit = @Composable { Icon(Icons.Default.SettingsInputAntenna, contentDescription = null) }

private val importTitleLambda: @Composable () -> Unit = @Composable { Text(stringResource(R.string.interface_config_import_title)) }

private val fieldLabelLambda: @Composable () -> Unit = @Composable { Text(stringResource(R.string.interface_config_import_field_label)) }

/**
 * The sample is a literal rather than a string resource, so it is never translated.
 */
private val configSampleLambda: @Composable () -> Unit = @Composable {
    Text(
        "Тип \n = TCPClientInterface\n target_host = example.com\n target_port = 4242",
        style = MaterialTheme.typography.bodySmall,
    )
}

private val pasteIconLambda: @Composable () -> Unit = @Composable {
    // Unlike the other icons here, this one has a description, so screen readers announce it.
    Icon(Icons.Default.ContentPaste, contentDescription = stringResource(R.string.interface_config_import_paste_clipboard))
}

/**
 * The RowScope receiver matches the content slot of Material3 buttons.
 */
private val cancelLabelLambda: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.cancel)) }

private val pasteLabelLambda: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.interface_config_import_paste_clipboard)) }

private val addToInterfacesLambda: @Composable RowScope.() -> Unit = @Composable {
    Icon(Icons.Default.Add, contentDescription = null)
    // A 4.dp gap separates the icon from the label.
    Spacer(Modifier.width(4.dp))
    Text(stringResource(R.string.interface_config_add_to_interfaces))
}
