package network.columba.app.audio

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import network.columba.app.ui.model.AudioAttachmentUi
import tech.torlando.lxst.codec.Codec2

/**
 * Plays the voice messages of a conversation and the preview of a new recording, one at a time.
 * Codec2 audio is decoded to a temporary WAV file first; other audio plays as it is.
 */
class VoiceMessagePlayer(
    internal val appContext: Context,
) {
    internal val codec2Codec = Codec2()

    private var player: MediaPlayer? = null
    private var playingFile: File? = null

    private val _playingId = MutableStateFlow<String?>(null)

    /** The message (or recording) being played, or null. */
    val playingId: StateFlow<String?> = _playingId.asStateFlow()

    /** Plays the voice message [attachment] of message [messageId]. */
    suspend fun play(
        messageId: String,
        attachment: AudioAttachmentUi,
    ) = play(messageId) { unowned ->
        val bytes = File(attachment.path).readBytes()
        createVoiceMessageFile(codec2Bitrate(attachment.mode) != null, unowned, attachment, bytes)
    }

    /** Plays the Codec2 recording [source], made at [codec2Bitrate] bits per second. */
    suspend fun playPreview(
        source: File,
        codec2Bitrate: Int,
    ) = play(source.path) { unowned -> writeCodec2Preview(source, unowned, codec2Bitrate) }

    private suspend fun play(
        id: String,
        prepare: (Ref.ObjectRef<File?>) -> File,
    ) {
        stop()
        val unowned = Ref.ObjectRef<File?>()
        try {
            val file = withContext(Dispatchers.IO) { prepare(unowned) }
            player =
                MediaPlayer().apply {
                    setDataSource(file.path)
                    setOnCompletionListener { stop() }
                    prepare()
                    start()
                }
            playingFile = file
            _playingId.value = id
        } catch (e: Exception) {
            Log.w(TAG, "Playing voice message $id failed", e)
            unowned.element?.delete()
            stop()
        }
    }

    /** Stops playing and deletes the temporary file. */
    fun stop() {
        player?.release()
        player = null
        playingFile?.delete()
        playingFile = null
        _playingId.value = null
    }

    /** The player is done with: stops playing. */
    fun close() = stop()

    /** The Codec2 bitrate of an LXMF audio mode, or null for a mode that isn't Codec2. */
    internal fun codec2Bitrate(mode: Int): Int? = CODEC2_BITRATES[mode]

    companion object {
        private const val TAG = "VoiceMessagePlayer"

        /** LXMF audio modes of Codec2 (AM_CODEC2_450PWB … AM_CODEC2_3200) and their bitrates. */
        private val CODEC2_BITRATES =
            mapOf(0x01 to 450, 0x02 to 450, 0x03 to 700, 0x04 to 1200, 0x05 to 1300, 0x06 to 1400, 0x07 to 1600, 0x08 to 2400, 0x09 to 3200)
    }
}
