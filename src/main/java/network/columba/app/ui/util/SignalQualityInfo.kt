package network.columba.app.ui.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Container for signal quality metadata.
 *
 * @property icon The icon to display
 * @property color The color representing signal quality
 * @property text Primary description text
 * @property subtitle Secondary description with additional context
 */
data class SignalQualityInfo(
    val icon: ImageVector,
    val color: Color,
    val text: String,
    val subtitle: String,
)
