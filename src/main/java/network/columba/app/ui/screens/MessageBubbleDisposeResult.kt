package network.columba.app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import network.columba.app.ui.model.MessageUi

/**
 * Reports the message's id to [onVoiceMetadataCancelled] when the
 * message bubble's effect is disposed.
 */
internal class MessageBubbleDisposeResult(
    private val onVoiceMetadataCancelled: (String) -> Unit,
    private val message: MessageUi,
) : DisposableEffectResult {
    override fun dispose() {
        // This runs on every disposal and reports the id of the message passed at construction.
        onVoiceMetadataCancelled(message.id)
    }
}
