package network.columba.app.ui.screens

import network.columba.app.viewmodel.ContactsViewModel

/**
 * Returns the location that [viewModel] reports for [contactHash].
 */
internal suspend fun lookupContactLocation(
    viewModel: ContactsViewModel,
    contactHash: String,
): Pair<Double, Double>? {
    // The result is nullable, so callers must handle a contact with no location.
    return viewModel.getContactLocation(contactHash)
}
