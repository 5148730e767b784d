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
