/*
 * A stateless panel whose state comes from two flags. isRecording is checked before hasRecording,
 * so while recording is true the recording state wins whatever hasRecording says. Each state shows
 * a status line and two buttons. Every button only calls its callback, so the caller has to update
 * both flags for the panel to change.
 */
package network.columba.app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import network.columba.app.R
import network.columba.app.ui.components.`ComposableSingletons$VoiceMessageComponentsKt` as VoicePanelIcons

/**
 * The composer's voice-message panel: start a recording, stop or cancel it, then play or remove
 * the finished one, which is sent with the next message.
 */
@Composable
fun VoiceMessagePanel(
    isRecording: Boolean,
    hasRecording: Boolean,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onCancel: () -> Unit,
    onPlay: () -> Unit,
    onRemove: () -> Unit,
    onClose: () -> Unit,
) {
    // The status text takes the spare width, and the two buttons stay at the end of the row.
    Row(Modifier.fillMaxWidth().padding(bottom = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // This check uses the same order as the button choice below, so the text and the buttons
        // always show the same state.
        val status =
            when {
                isRecording -> R.string.attachment_voice_panel_recording
                hasRecording -> R.string.attachment_voice_panel_ready
                else -> R.string.attachment_voice_panel_instructions
            }
        Text(stringResource(status), style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f).padding(start = 8.dp))
        when {
            // While recording, the panel offers stop, which keeps the recording, and cancel.
            isRecording -> {
                IconButton(onClick = onStop, content = VoicePanelIcons.stopIcon)
                IconButton(onClick = onCancel, content = VoicePanelIcons.cancelIcon)
            }
            // Once a recording is finished, it can be played or removed. The play icon is built
            // here with its own description.
            hasRecording -> {
                IconButton(onClick = onPlay) {
                    Icon(Icons.Default.PlayArrow, contentDescription = stringResource(R.string.message_voice_play))
                }
                IconButton(onClick = onRemove, content = VoicePanelIcons.removeIcon)
            }
            else -> {
                // With no recording yet, the panel offers start, plus close to dismiss the panel.
                IconButton(onClick = onStart, content = VoicePanelIcons.startIcon)
                IconButton(onClick = onClose, content = VoicePanelIcons.closeIcon)
            }
        }
    }
}
