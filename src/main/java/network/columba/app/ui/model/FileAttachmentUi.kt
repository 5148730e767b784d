package network.columba.app.ui.model

import androidx.compose.runtime.Immutable

/** A file attached to a message: its name, size in bytes and stored file. */
@Immutable
data class FileAttachmentUi(
    val name: String,
    val sizeBytes: Long,
    val path: String,
)
