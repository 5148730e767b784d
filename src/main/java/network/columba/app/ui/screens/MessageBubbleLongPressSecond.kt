/*
 * Does the same work as MessageBubbleLongPressFirst. It suspends to capture the graphics layer as
 * a bitmap, then calls onLongPress with the message id, isFromMe, a failed-status flag and the
 * bitmap. The call also passes the bubble's x, y and width, plus its capped height, all read from
 * the states at call time.
 */
package network.columba.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import network.columba.app.ui.model.MessageUi

@Suppress("ktlint")
internal class MessageBubbleLongPressSecond(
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
        // Heights above 4096 are clamped: 6000 becomes 4096, and smaller values pass unchanged.
        val safeHeight = bubbleHeight.value.coerceAtMost(4096)
        // The unlabeled third argument is the failed flag. Keep the argument order in line with
        // the onLongPress signature, since the types alone would not catch swapping x with y or
        // width with height.
        onLongPress(
            /* messageId = */ message.id,
            /* isFromMe = */ isFromMe,
            message.status == "failed",
            /* bitmap = */ bitmap,
            /* bubbleX = */ bubbleX.value,
            /* bubbleY = */ bubbleY.value,
            /* bubbleWidth = */ bubbleWidth.value,
            /* bubbleHeight = */ safeHeight,
        )
    }
}
