/*
 * One-argument callback that passes the chosen interval unchanged to setAnnounceInterval on the
 * settings view model.
 */
package network.columba.app.ui.screens

import network.columba.app.viewmodel.SettingsViewModel

internal class SetAnnounceInterval(
    private val viewModel: SettingsViewModel,
) : Function1<Int, Unit> {
    override fun invoke(interval: Int) {
        viewModel.setAnnounceInterval(interval)
    }
}
