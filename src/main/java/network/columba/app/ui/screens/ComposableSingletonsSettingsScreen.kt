/*
 * Supplies the settings screen's top app bar as a stored composable lambda whose title and colours
 * come from the active MaterialTheme.
 */
package network.columba.app.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable

/**
 * Top bar of the settings screen.
 */
internal object ComposableSingletonsSettingsScreen {
    /**
     * TopAppBar is marked ExperimentalMaterial3Api, which this opt-in acknowledges; the
     * primaryContainer and onPrimaryContainer pair keeps the title readable on the bar.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val settingsTopBar: @Composable () -> Unit = {
        TopAppBar(
            title = { Text("Настройки") },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
            ),
        )
    }
}
