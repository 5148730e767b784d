package network.columba.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import network.columba.app.R
import network.columba.app.ui.theme.MaterialDesignIcons

/** MDI font family for rendering Material Design Icons codepoints. */
private val MdiFont =
    FontFamily(
        Font(R.font.materialdesignicons),
    )

/**
 * Profile icon renderer that draws a Material Design Icon on a colored background circle.
 *
 * If [iconName] or any color value is null, or the icon name has no codepoint, falls back to an [Identicon].
 *
 * @param iconName MDI icon name
 * @param foregroundColor Icon color as hex without the leading '#'
 * @param backgroundColor Circle background as hex without the leading '#'
 * @param size Overall icon size (background circle diameter)
 * @param fallbackHash Hash bytes for identicon fallback
 * @param modifier Modifier for the composable
 */
@Composable
fun ProfileIcon(
    iconName: String?,
    foregroundColor: String?,
    backgroundColor: String?,
    size: Dp,
    fallbackHash: ByteArray,
    modifier: Modifier = Modifier,
) {
    // The codepoint is looked up only when the name and both colors are present, so a missing
    // color shows the identicon rather than default colors.
    val codepoint =
        if (iconName != null && foregroundColor != null && backgroundColor != null) {
            MaterialDesignIcons.getCodepointOrNull(iconName)
        } else {
            null
        }

    if (codepoint == null) {
        Identicon(hash = fallbackHash, size = size, modifier = modifier)
        return
    }

    // A color that is present but malformed falls back to white, not to the identicon. Only
    // IllegalArgumentException from parseColor is caught.
    val fgColor =
        try {
            Color(android.graphics.Color.parseColor("#$foregroundColor"))
        } catch (_: IllegalArgumentException) {
            Color.White
        }
    val bgColor =
        try {
            Color(android.graphics.Color.parseColor("#$backgroundColor"))
        } catch (_: IllegalArgumentException) {
            Color.Gray
        }

    val density = LocalDensity.current
    // The glyph is 60% of the circle's diameter, so a 40dp icon gets a 24dp glyph. Converting
    // through the current density keeps that size fixed even when the user's font scale changes.
    val fontSize = with(density) { (size * 0.6f).toSp() }

    Box(
        modifier =
            modifier
                .size(size)
                .clip(CircleShape)
                .background(bgColor)
                .semantics { contentDescription = "Иконка профиля" },
        contentAlignment = Alignment.Center,
    ) {
        // The codepoint string draws as an icon only in the MDI font.
        Text(
            text = codepoint,
            fontSize = fontSize,
            fontFamily = MdiFont,
            color = fgColor,
        )
    }
}
