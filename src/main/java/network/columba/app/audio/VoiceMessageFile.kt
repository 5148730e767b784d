/*
 * Stores voice-message bytes in a new temp file in the app cache. Codec2 data is decoded to WAV at
 * the bitrate for the attachment's mode, and other data is written unchanged with an .ogg suffix.
 */
package network.columba.app.audio

import java.io.File
import kotlin.jvm.internal.Ref
import network.columba.app.ui.model.AudioAttachmentUi

internal fun VoiceMessagePlayer.createVoiceMessageFile(
    isCodec2: Boolean,
    unownedFile: Ref.ObjectRef<File?>,
    attachment: AudioAttachmentUi,
    bytes: ByteArray,
): File {
    val file =
        File.createTempFile(
            "voice_message_",
            if (isCodec2) ".wav" else ".ogg",
            appContext.cacheDir,
        )

    // Remember the temp file so the caller can delete it if playback setup fails
    unownedFile.element = file

    if (isCodec2) {
        // Throws IllegalStateException if the mode yields no bitrate, which leaves the empty temp
        // file in unownedFile for the caller to remove.
        val bitrate = checkNotNull(codec2Bitrate(attachment.mode))
        val wav = codec2Codec.decode(bytes, bitrate)
        codec2Codec.writeWave(wav, file)
    } else {
        file.writeBytes(bytes)
    }

    return file
}
