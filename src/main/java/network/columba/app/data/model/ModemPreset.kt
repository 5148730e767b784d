/*
 * Defines eight fixed LoRa modem presets, each pairing a spreading factor, a bandwidth in Hz and a
 * coding rate with Russian display text. findByParams maps a raw parameter triple back to its
 * preset, and DEFAULT names LONG_FAST.
 */
package network.columba.app.data.model

/**
 * LoRa modem preset configurations.
 */
enum class ModemPreset(
    val displayName: String,
    val spreadingFactor: Int,
    val bandwidth: Int,
    val codingRate: Int,
    val description: String,
) {
    // Short range presets
    SHORT_TURBO(
        displayName = "Ближний · турбо",
        spreadingFactor = 7,
        bandwidth = 500000,
        codingRate = 5,
        description = "Быстрая скорость, очень короткая дистанция",
    ),
    /**
     * Differs from SHORT_TURBO only in bandwidth (250000 instead of 500000 Hz).
     */
    SHORT_FAST(
        displayName = "Ближний · быстрый",
        spreadingFactor = 7,
        bandwidth = 250000,
        codingRate = 5,
        description = "Быстрая скорость, короткая дальность",
    ),
    SHORT_SLOW(
        displayName = "Ближний · медленный",
        spreadingFactor = 8,
        bandwidth = 250000,
        codingRate = 5,
        description = "Умеренная скорость, короткая дальность",
    ),

    // Medium range presets
    MEDIUM_FAST(
        displayName = "Средний · быстрый",
        spreadingFactor = 9,
        bandwidth = 250000,
        codingRate = 5,
        description = "Сбалансированная скорость и дальность",
    ),
    MEDIUM_SLOW(
        displayName = "Средний · медленный",
        spreadingFactor = 10,
        bandwidth = 250000,
        codingRate = 5,
        description = "Медленная скорость, средний диапазон",
    ),

    // Long range presets
    LONG_FAST(
        displayName = "Дальний · быстрый",
        spreadingFactor = 11,
        bandwidth = 250000,
        codingRate = 5,
        description = "Хороший баланс скорости и дальности",
    ),
    /**
     * Shares spreading factor 11 with LONG_FAST and is told apart only by bandwidth 125000 and
     * coding rate 8, so a lookup must compare all three values.
     */
    LONG_MODERATE(
        displayName = "Дальний · умеренный",
        spreadingFactor = 11,
        bandwidth = 125000,
        codingRate = 8,
        description = "Лучший диапазон, более медленная скорость",
    ),
    LONG_SLOW(
        displayName = "Дальний · медленный",
        spreadingFactor = 12,
        bandwidth = 125000,
        codingRate = 8,
        description = "Максимальная дальность, самая медленная скорость",
    ),
    /**
     * The semicolon closes the entry list and is required before the companion object.
     */
    ;

    companion object {
        /**
         * Returns the first entry whose spreading factor, bandwidth and coding rate all equal the
         * arguments, or null if none does. Bandwidth is compared in Hz. For example, (11, 125000,
         * 8) gives LONG_MODERATE, while (11, 125000, 5) gives null. Because every entry's triple
         * is distinct, at most one entry can match.
         */
        fun findByParams(
            spreadingFactor: Int,
            bandwidth: Int,
            codingRate: Int,
        ): ModemPreset? = entries.find {
            it.spreadingFactor == spreadingFactor &&
                it.bandwidth == bandwidth &&
                it.codingRate == codingRate
        }

        // Default preset
        val DEFAULT = LONG_FAST
    }
}
