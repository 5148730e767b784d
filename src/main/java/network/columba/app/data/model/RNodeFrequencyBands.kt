/*
 * Lists fixed RNode frequency bands as FrequencyRegion values with identical power and compliance
 * fields. forSavedChannel picks the first band that fully contains a saved channel, or builds a
 * "band_saved" region spanning just that channel.
 */
package network.columba.app.data.model

object RNodeFrequencyBands {
    val bands = listOf(
        band("433", 433_050_000L, 434_790_000L),
        band("470", 470_000_000L, 510_000_000L),
        band("868", 864_000_000L, 870_000_000L),
        band("915", 902_000_000L, 928_000_000L),
        band("2400", 2_400_000_000L, 2_483_500_000L),
    )

    /**
     * Последняя сохраненная форма хранит frequency как центр канала и bandwidth как его ширину,
     * поэтому диапазон нельзя проверять только по центральной точке.
     */
    fun forSavedChannel(
        frequency: Long,
        bandwidth: Int,
    ): FrequencyRegion {
        // Example: 869525000 and 250000 give a start of 869400000 and an end of 869650000, inside
        // 868's band. The end adds the full bandwidth, so an odd width rounds toward the top.
        val halfSpan = bandwidth / 2L
        val channelStart = frequency - halfSpan
        val channelEnd = channelStart + bandwidth
        return bands.firstOrNull { region ->
            channelStart >= region.frequencyStart && channelEnd <= region.frequencyEnd
        } ?: band("saved", channelStart, channelEnd)
    }

    private fun band(
        id: String,
        start: Long,
        end: Long,
    ) = FrequencyRegion(
        id = "band_$id",
        name = "${mhz(start)}–${mhz(end)} МГц",
        frequencyStart = start,
        frequencyEnd = end,
        maxTxPower = 36,
        defaultTxPower = 17,
        complianceLevel = 100,
        complianceNotes = "",
    )

    /**
     * Formats Hz as MHz with a comma decimal, e.g. 433050000 becomes "433,05" and 870000000
     * becomes "870".
     */
    private fun mhz(hz: Long) = (hz / 1_000_000.0).toString().removeSuffix(".0").replace('.', ',')
}
