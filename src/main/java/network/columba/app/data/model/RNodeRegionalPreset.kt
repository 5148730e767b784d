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
