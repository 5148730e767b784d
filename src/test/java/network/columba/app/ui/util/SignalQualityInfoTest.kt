/*
 * Checks the signal quality labels: a value exactly on a threshold takes the lower label, for
 * example -50 dBm gets the second label while -49 dBm gets the first.
 */
package network.columba.app.ui.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignalQualityInfoTest {
    @Test
    fun eachBoundaryFallsIntoTheLowerBandAndNaNIsVeryPoor() {
        assertEquals(
            listOf("Отлично (-49 dBm)", "Хороший (-50 dBm)", "Ярмарка (-70 dBm)", "Слабый (-85 dBm)", "Очень слабый (-100 dBm)"),
            listOf(-49, -50, -70, -85, -100).map { getRssiInfo(it).text },
        )
        // 10.0 dB gets the second label and 10.1 dB the first; NaN compares false with every
        // threshold and so ends in the last label.
        assertEquals(
            listOf("Отлично (10.1 dB)", "Хороший (10.0 dB)", "Ярмарка (5.0 dB)", "Бедные (0.0 dB)", "Очень бедные (-5.0 dB)", "Очень бедные (NaN dB)"),
            listOf(10.1f, 10f, 5f, 0f, -5f, Float.NaN).map { getSnrInfo(it).text },
        )
    }
}
