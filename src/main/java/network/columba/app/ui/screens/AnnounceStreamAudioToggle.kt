/*
 * Forwards each audio-announce visibility choice, as a plain Boolean callback, to the view model.
 */
package network.columba.app.ui.screens

import network.columba.app.viewmodel.AnnounceStreamViewModel

internal class AnnounceStreamAudioToggle(
    private val viewModel: AnnounceStreamViewModel,
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) = viewModel.updateShowAudioAnnounces(show)
}
