package network.columba.app.viewmodel

/** Result from address search */
data class AddressSearchResult(
    val displayName: String,
    val latitude: Double,
    val longitude: Double,
)
