/*
 * Boolean callback that forwards each value, unchanged, to setTransportNodeEnabled on the settings
 * view model.
 */
package network.columba.app.ui.screens

import network.columba.app.viewmodel.SettingsViewModel

internal class SetTransportNodeEnabled(
    private val viewModel: SettingsViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        viewModel.setTransportNodeEnabled(enabled)
    }
}
