package network.columba.app.ui.model

import androidx.compose.runtime.Immutable

/** A voice message of a message: its LXMF audio [mode] (Codec2 bitrate or other codec) and stored file. */
@Immutable
data class AudioAttachmentUi(
    val mode: Int,
    val path: String,
)
