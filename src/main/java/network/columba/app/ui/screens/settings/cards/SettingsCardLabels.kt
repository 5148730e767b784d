/*
 * Provides parameterless button labels for settings cards: each composes one Text from a string
 * resource, so it can serve directly as a button's content.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import network.columba.app.R

@Composable
internal fun shareColumbaButtonLabel() {
    Text(stringResource(R.string.settings_share_app))
}

@Composable
internal fun flasherButtonLabel() {
    Text(stringResource(R.string.firmware_flashers_open_rnode))
}

@Composable
internal fun pyxisUpdaterButtonLabel() {
    Text(stringResource(R.string.pyxis_update_package_title))
}
