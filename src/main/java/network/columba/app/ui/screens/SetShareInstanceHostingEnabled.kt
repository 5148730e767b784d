/*
 * Boolean callback that forwards each value, unchanged, to setShareInstanceHostingEnabled on the
 * settings view model.
 */
package network.columba.app.ui.screens

import network.columba.app.viewmodel.SettingsViewModel

internal class SetShareInstanceHostingEnabled(
    private val viewModel: SettingsViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        viewModel.setShareInstanceHostingEnabled(enabled)
    }
}
