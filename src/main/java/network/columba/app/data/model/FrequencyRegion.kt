package network.columba.app.data.model

/**
 * A frequency range an RNode may use, with its transmit power limits (dBm).
 */
data class FrequencyRegion(
    val id: String,
    val name: String,
    val frequencyStart: Long,
    val frequencyEnd: Long,
    val maxTxPower: Int,
    val defaultTxPower: Int,
    val complianceLevel: Int,
    val complianceNotes: String,
)
