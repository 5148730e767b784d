/*
 * No-argument callback; each invocation forwards to restartService on the settings view model.
 */
package network.columba.app.ui.screens

import network.columba.app.viewmodel.SettingsViewModel

internal class RestartSettingsServiceAlt(
    private val viewModel: SettingsViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.restartService()
    }
}
