package network.columba.app.data.model

/**
 * Named community slot within a region.
 */
data class CommunitySlot(
    val name: String,
    val regionId: String,
    val slot: Int,
    val description: String,
)
