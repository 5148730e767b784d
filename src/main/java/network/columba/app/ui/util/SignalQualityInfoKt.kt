@file:JvmName("SignalQualityInfoKt")

package network.columba.app.ui.util

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SignalCellular4Bar
import androidx.compose.material.icons.filled.SignalCellularAlt
import androidx.compose.material.icons.filled.SignalCellularConnectedNoInternet0Bar
import androidx.compose.ui.graphics.Color

import java.util.Locale

/**
 * Get RSSI (signal strength) quality information.
 *
 * RSSI (Received Signal Strength Indicator) indicates signal power in dBm.
 *
 * Quality thresholds:
 * - Excellent: > -50 dBm
 * - Good: -50 to -70 dBm
 * - Fair: -70 to -85 dBm
 * - Poor: -85 to -100 dBm
 * - Very Poor: <= -100 dBm
 *
 * @param rssi RSSI in dBm (typically negative values)
 * @return SignalQualityInfo with appropriate icon, color, and description
 */
fun getRssiInfo(rssi: Int): SignalQualityInfo =
    when {
        // Branches are tested top to bottom with strict >, so each boundary value falls into the
        // lower band: -50 dBm is Good, -70 Fair, -85 Poor, -100 Very Poor.
        rssi > -50 ->
            SignalQualityInfo(
                icon = Icons.Default.SignalCellular4Bar,
                color = ColorExcellent,
                text = "Отлично ($rssi dBm)",
                subtitle = "Очень сильный сигнал",
            )
        rssi > -70 ->
            SignalQualityInfo(
                icon = Icons.Default.SignalCellular4Bar,
                color = ColorGood,
                text = "Хороший ($rssi dBm)",
                subtitle = "Сильный сигнал",
            )
        rssi > -85 ->
            SignalQualityInfo(
                icon = Icons.Default.SignalCellularAlt,
                color = ColorFair,
                text = "Ярмарка ($rssi dBm)",
                subtitle = "Умеренная сила сигнала",
            )
        // Every reading at or below -100 dBm, however low, lands in the else branch.
        rssi > -100 ->
            SignalQualityInfo(
                icon = Icons.Default.SignalCellularAlt,
                color = ColorPoor,
                text = "Слабый ($rssi dBm)",
                subtitle = "Низкий сигнал, может быть ненадежным",
            )
        else ->
            SignalQualityInfo(
                icon = Icons.Default.SignalCellularConnectedNoInternet0Bar,
                color = ColorVeryPoor,
                text = "Очень слабый ($rssi dBm)",
                subtitle = "Маргинальный сигнал на краю диапазона",
            )
    }

/**
 * Get SNR (Signal-to-Noise Ratio) quality information.
 *
 * SNR indicates the ratio of signal power to noise power in dB.
 * Higher values mean cleaner signal with less interference.
 *
 * Quality thresholds:
 * - Excellent: > 10 dB
 * - Good: 5-10 dB
 * - Fair: 0-5 dB
 * - Poor: -5 to 0 dB
 * - Very Poor: <= -5 dB
 *
 * @param snr SNR in dB
 * @return SignalQualityInfo with appropriate icon, color, and description
 */
fun getSnrInfo(snr: Float): SignalQualityInfo {
    // Locale.US keeps the decimal separator a dot on any device locale; one decimal place, so
    // 3.14f shows as "3.1".
    val formattedSnr = String.format(Locale.US, "%.1f", snr)
    // NaN fails every comparison below and is reported as Very Poor, shown as "NaN dB".
    return when {
        // Same strict-> ordering as RSSI: exactly 10 dB is Good, 5 Fair, 0 Poor, -5 Very Poor.
        snr > 10f ->
            SignalQualityInfo(
                icon = Icons.Default.SignalCellular4Bar,
                color = ColorExcellent,
                text = "Отлично ($formattedSnr dB)",
                subtitle = "Ясный сигнал, очень низкий шум",
            )
        snr > 5f ->
            SignalQualityInfo(
                icon = Icons.Default.SignalCellular4Bar,
                color = ColorGood,
                text = "Хороший ($formattedSnr dB)",
                subtitle = "Низкий уровень шума",
            )
        snr > 0f ->
            SignalQualityInfo(
                icon = Icons.Default.SignalCellularAlt,
                color = ColorFair,
                text = "Ярмарка ($formattedSnr dB)",
                subtitle = "Умеренный уровень шума",
            )
        snr > -5f ->
            SignalQualityInfo(
                icon = Icons.Default.SignalCellularAlt,
                color = ColorPoor,
                text = "Бедные ($formattedSnr dB)",
                subtitle = "Высокий уровень шума может быть ненадежным",
            )
        else ->
            SignalQualityInfo(
                icon = Icons.Default.SignalCellularConnectedNoInternet0Bar,
                color = ColorVeryPoor,
                text = "Очень бедные ($formattedSnr dB)",
                subtitle = "Очень шумно, на пределе декодируемости",
            )
    }
}

// Color definitions - signal quality indicator colors
private val ColorExcellent = Color(0xFF4CAF50) // Green - excellent
/**
 * Both RSSI and SNR use these colors, so a band looks the same in either; editing one changes
 * both.
 */
private val ColorGood = Color(0xFF8BC34A) // Light green - good
private val ColorFair = Color(0xFFFFC107) // Amber - fair
private val ColorPoor = Color(0xFFFF9800) // Orange - poor
private val ColorVeryPoor = Color(0xFFF44336) // Red - very poor
