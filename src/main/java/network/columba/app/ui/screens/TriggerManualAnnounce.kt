/*
 * No-argument callback; each invocation calls triggerManualAnnounce on the settings view model
 * once.
 */
package network.columba.app.ui.screens

import network.columba.app.viewmodel.SettingsViewModel

internal class TriggerManualAnnounce(
    private val viewModel: SettingsViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.triggerManualAnnounce()
    }
}
