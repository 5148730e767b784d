/*
 * Turns a short tap on the rendered message text into opening the URL under the finger. handle()
 * waits for a down and its matching up, and ignores any hold that reaches the long-press timeout.
 * It then maps the up position to a character offset through the current layout in layoutResult
 * and looks up a "url" annotation in annotatedText at that offset. Both states are read at tap
 * time, so they must already hold the latest layout and text.
 */
package network.columba.app.ui.screens

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

/**
 * Tap handling for [LinkifiedMessageText].
 * Detects a tap shorter than the long-press timeout on a URL annotation in
 * the rendered text and opens it in a browser, with a toast fallback on failure.
 */
internal class LinkifiedMessageTextTapHandler(
    private val viewConfiguration: ViewConfiguration,
    private val context: Context,
    private val layoutResult: MutableState<TextLayoutResult?>,
    private val annotatedText: MutableState<AnnotatedString>,
) {
    suspend fun AwaitPointerEventScope.handle() {
        // requireUnconsumed = false lets the gesture start even when another handler has already
        // consumed the down event.
        val down = awaitFirstDown(requireUnconsumed = false)
        val downTimeMillis = SystemClock.uptimeMillis()
        // A null result means the pointer was cancelled, so the tap is dropped.
        val up = waitForUpOrCancellation() ?: return
        val heldMs = SystemClock.uptimeMillis() - downTimeMillis
        // For example, with a 500 ms timeout a 520 ms hold returns here without opening anything.
        if (heldMs >= viewConfiguration.longPressTimeoutMillis) return

        // Without a layout the position cannot be mapped to text, so the tap is ignored.
        val textLayoutResult = layoutResult.value ?: return
        val offset = textLayoutResult.getOffsetForPosition(up.position)
        // Only the first annotation tagged "url" that covers the offset is used; a tap on plain
        // text returns here.
        val linkUrl =
            annotatedText.value
                .getStringAnnotations("url", offset, offset)
                .firstOrNull()
                ?.item ?: return

        // Events are consumed only after a link is found, so taps on plain text still reach other
        // handlers.
        down.consume()
        up.consume()

        // Any exception from building the intent or starting the activity is logged and shown as a
        // short toast instead of propagating.
        try {
            val intent = Intent(Intent.ACTION_VIEW, linkUrl.toBrowsableUri())
            context.startActivity(intent)
        } catch (error: Exception) {
            Log.w("MessagingScreen", "Unable to open link: $linkUrl", error)
            Toast
                .makeText(
                    context,
                    "\u041d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e\u0441\u0442\u044c \u043e\u0442\u043a\u0440\u044b\u0442\u044c \u0441\u0441\u044b\u043b\u043a\u0443",
                    Toast.LENGTH_SHORT,
                ).show()
        }
    }
}
