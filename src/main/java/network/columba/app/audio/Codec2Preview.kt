/*
 * Decodes a Codec2 source file at the given bitrate into a new WAV file in the app cache directory
 * and returns it for preview.
 */
package network.columba.app.audio

import java.io.File
import kotlin.jvm.internal.Ref

internal fun VoiceMessagePlayer.writeCodec2Preview(
    source: File,
    unownedFile: Ref.ObjectRef<File?>,
    codec2Bitrate: Int,
): File {
    val codec2Bytes = source.readBytes()
    val output = File.createTempFile("voice_preview_", ".wav", appContext.cacheDir)

    // This is set before decoding, so the file stays reachable through unownedFile even if
    // decoding fails.
    unownedFile.element = output

    val wav = codec2Codec.decode(codec2Bytes, codec2Bitrate)
    codec2Codec.writeWave(wav, output)

    return output
}
