package network.columba.app.ui.screens

import network.columba.app.viewmodel.ContactsViewModel

/**
 * Lookup function for contact locations.
 */
private class ContactLocationLookup(
    private val viewModel: ContactsViewModel,
) {
    /**
     * A null result means no location is known, so callers must handle it.
     */
    suspend operator fun invoke(destinationHash: String): Pair<Double, Double>? = viewModel.getContactLocation(destinationHash)
}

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
