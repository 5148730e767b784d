/*
 * Exposes the view model's node-type filter update as a function value, passing each chosen set
 * straight through.
 */
package network.columba.app.ui.screens

import network.columba.app.rns.api.model.NodeType
import network.columba.app.viewmodel.AnnounceStreamViewModel

internal class AnnounceStreamNodeTypesSetter(
    private val viewModel: AnnounceStreamViewModel,
) : (Set<NodeType>) -> Unit {
    override fun invoke(types: Set<NodeType>) = viewModel.updateSelectedNodeTypes(types)
}
