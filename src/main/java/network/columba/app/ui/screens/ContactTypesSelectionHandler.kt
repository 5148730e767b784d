/*
 * Wraps the contacts view model as a (Set<NodeType>) -> Unit callback that passes each chosen set
 * of node types straight to it.
 */
package network.columba.app.ui.screens

import network.columba.app.rns.api.model.NodeType
import network.columba.app.viewmodel.ContactsViewModel

/**
 * Handler for node types selection changes.
 */
internal class ContactTypesSelectionHandler(
    private val viewModel: ContactsViewModel,
) : (Set<NodeType>) -> Unit {
    override fun invoke(types: Set<NodeType>) {
        viewModel.updateSelectedContactTypes(types)
    }
}
