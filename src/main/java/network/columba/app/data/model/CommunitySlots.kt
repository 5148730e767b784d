/*
 * Holds a fixed list of named community slots, with lookups by region and a check for
 * Meshtastic-used slots.
 */
package network.columba.app.data.model

object CommunitySlots {
    val slots =
        listOf(
            CommunitySlot(
                name = "Meshtastic Default",
                regionId = "us_915",
                slot = 20,
                description = "⁇ ️ Избегайте - Мештастическое вмешательство",
            ),
            CommunitySlot(
                name = "Meshtastic NoVa",
                regionId = "us_915",
                slot = 9,
                description = "⁇ ️ Избегайте - Северная Вирджиния Meshtastic Mesh",
            ),
        )

    /**
     * Separate from the list above; editing slots does not change this set.
     */
    val meshtasticSlots = setOf(20, 9)

    fun forRegion(regionId: String): List<CommunitySlot> = slots.filter { it.regionId == regionId }

    /**
     * Only us_915 matches, so (us_915, 20) gives true and (eu_868, 20) gives false.
     */
    fun isMeshtasticSlot(
        regionId: String,
        slot: Int,
    ): Boolean = regionId == "us_915" && meshtasticSlots.contains(slot)
}
