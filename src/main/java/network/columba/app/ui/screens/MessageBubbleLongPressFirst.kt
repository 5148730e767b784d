/*
 * Captures the bubble's graphics layer as a bitmap and passes it to onLongPress. The bitmap
 * travels with the message id, the sender side and a failed-status flag. It also carries the
 * bubble's position and size, read from the shared states at call time. Call it from a coroutine,
 * because capturing the bitmap suspends.
 */
package network.columba.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import network.columba.app.ui.model.MessageUi

@Suppress("ktlint")
internal class MessageBubbleLongPressFirst(
    private val graphicsLayer: GraphicsLayer,
    private val onLongPress: (String, Boolean, Boolean, ImageBitmap, Float, Float, Int, Int) -> Unit,
    private val message: MessageUi,
    private val isFromMe: Boolean,
    private val bubbleHeight: MutableState<Int>,
    private val bubbleX: MutableState<Float>,
    private val bubbleY: MutableState<Float>,
    private val bubbleWidth: MutableState<Int>,
) {
    suspend operator fun invoke() {
        val bitmap = graphicsLayer.toImageBitmap()
        // Caps the reported height at 4096: 5000 becomes 4096, while 300 stays 300.
        val safeHeight = bubbleHeight.value.coerceAtMost(4096)
        // The third argument is true only when the status is exactly "failed".
        onLongPress(
            message.id,
            isFromMe,
            message.status == "failed",
            bitmap,
            bubbleX.value,
            bubbleY.value,
            bubbleWidth.value,
            safeHeight,
        )
    }
}
