/*
 * Draws an avatar from a byte array. The first two bytes pick a hue, and 15 more bytes decide
 * which cells of a 5×5 grid, mirrored left to right, are filled. Every colour and cell comes only
 * from the bytes, so equal hashes give equal pictures.
 */
package network.columba.app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A 5×5 mirrored pattern on a light circle, coloured and laid out from the bytes of [hash], so one
 * hash always draws the same picture.
 */
@Composable
fun Identicon(
    hash: ByteArray,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    // Indexes wrap modulo the hash length, so a short hash repeats its bytes. The mask turns
    // signed bytes into 0–255. An empty hash reads 0 everywhere, which gives a hue of 0 and no
    // filled cells.
    val byte = { i: Int -> if (hash.isEmpty()) 0 else hash[i % hash.size].toInt() and 0xFF }
    // For example, bytes 0xFF and 0xFF give 65535, and 65535 % 360 is 15.
    val hue = (byte(0) shl 8 or byte(1)) % 360f
    val foreground = Color.hsl(hue, 0.55f, 0.45f)
    val background = Color.hsl(hue, 0.35f, 0.9f)
    Canvas(modifier.size(size).clip(CircleShape)) {
        drawRect(background)
        // The width is split into seven parts: five cells plus one cell of margin on each side.
        val cell = this.size.minDimension / 7
        for (row in 0 until 5) {
            for (col in 0 until 3) {
                // Cell (row, col) reads byte 2 + row*3 + col, which covers indexes 2 to 16. A cell
                // is filled only when that byte's low bit is set.
                if (byte(2 + row * 3 + col) and 1 == 0) continue
                // Column c is mirrored to 4 − c. distinct stops the middle column (2, 2) from
                // being drawn twice. The +1 moves each cell past the margin.
                listOf(col, 4 - col).distinct().forEach { c ->
                    drawRect(foreground, Offset(cell * (c + 1), cell * (row + 1)), Size(cell, cell))
                }
            }
        }
    }
}
