/*
 * Exposes the view model's interface-type filter update as a function value that Set-taking UI
 * callbacks can receive.
 */
package network.columba.app.ui.screens

import network.columba.app.data.model.InterfaceType
import network.columba.app.viewmodel.AnnounceStreamViewModel

internal class AnnounceStreamInterfaceTypesSetter(
    private val viewModel: AnnounceStreamViewModel,
) : (Set<InterfaceType>) -> Unit {
    override fun invoke(types: Set<InterfaceType>) = viewModel.updateSelectedInterfaceTypes(types)
}
