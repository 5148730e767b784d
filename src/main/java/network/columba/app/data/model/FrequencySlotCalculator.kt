package network.columba.app.data.model

import java.util.Locale

/**
 * Channel slots of a frequency region: the region is cut into channels one bandwidth wide, and slot
 * i is centred in the i-th of them. Frequencies and bandwidths are in Hz.
 */
object FrequencySlotCalculator {
    fun numSlots(
        region: FrequencyRegion,
        bandwidth: Int,
    ): Int = if (bandwidth <= 0) 0 else ((region.frequencyEnd - region.frequencyStart) / bandwidth).toInt()

    fun frequencyForSlot(
        region: FrequencyRegion,
        bandwidth: Int,
        slot: Int,
    ): Long = region.frequencyStart + bandwidth / 2 + slot.toLong() * bandwidth

    /** The slot whose centre is [frequency], or null when it lies off the grid. */
    fun slotForFrequency(
        region: FrequencyRegion,
        bandwidth: Int,
        frequency: Long,
    ): Int? = (0 until numSlots(region, bandwidth)).firstOrNull { frequencyForSlot(region, bandwidth, it) == frequency }

    fun formatFrequency(hz: Long): String = "%.3f МГц".format(Locale.ROOT, hz / 1_000_000.0)
}
