/*
 * Boolean callback that passes the new enabled state to toggleAutoAnnounce on the settings view
 * model.
 */
package network.columba.app.ui.screens

import network.columba.app.viewmodel.SettingsViewModel

internal class ToggleAutoAnnounce(
    private val viewModel: SettingsViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        viewModel.toggleAutoAnnounce(enabled)
    }
}
