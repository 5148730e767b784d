/*
 * No-argument callback that asks the settings view model to restart the service each call.
 */
package network.columba.app.ui.screens

import network.columba.app.viewmodel.SettingsViewModel

internal class RestartSettingsService(
    private val viewModel: SettingsViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.restartService()
    }
}
