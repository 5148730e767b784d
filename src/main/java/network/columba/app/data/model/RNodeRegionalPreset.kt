package network.columba.app.data.model

/**
 * Готовый набор радиопараметров для страны или диапазона.
 */
data class RNodeRegionalPreset(
    val id: String,
    val countryCode: String,
    val countryName: String,
    val cityOrRegion: String?,
    val frequency: Long,
    val bandwidth: Int,
    val spreadingFactor: Int,
    val codingRate: Int,
    val txPower: Int? = null,
    val longTermAirtimeLimit: Int? = null,
    val description: String,
)

/** The regional presets; a preset's id is the region id that its community slots ([CommunitySlots]) use. */
object RNodeRegionalPresets {
    val presets =
        listOf(
            RNodeRegionalPreset("eu_433", "EU", "Europe", null, 433_575_000, 125_000, 12, 8, description = "433 MHz ISM band"),
            RNodeRegionalPreset("eu_868", "EU", "Europe", null, 869_525_000, 250_000, 10, 5, description = "868 MHz band, 10% duty cycle"),
            RNodeRegionalPreset("us_915", "US", "United States", null, 914_875_000, 250_000, 11, 5, description = "902–928 MHz ISM band"),
        )

    /** The presets whose frequency lies in [region]. */
    fun forRegion(region: FrequencyRegion): List<RNodeRegionalPreset> = presets.filter { it.frequency in region.frequencyStart..region.frequencyEnd }
}
