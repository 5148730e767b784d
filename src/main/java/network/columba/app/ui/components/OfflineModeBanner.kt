package network.columba.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import network.columba.app.R

/**
 * The RowScope receiver fits a Material3 button's content slot. The label is localized.
 */
private val reconnectLabelLambda: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.offline_banner_reconnect)) }
