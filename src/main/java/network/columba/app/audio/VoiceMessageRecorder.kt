package network.columba.app.audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tech.torlando.lxst.codec.Codec2
import tech.torlando.lxst.recording.RecorderState

/**
 * Records a voice message from the microphone (8 kHz mono) and encodes it with Codec2 at
 * [CODEC2_BITRATE] into a file of the cache. The caller holds the microphone while it records.
 */
class VoiceMessageRecorder(
    private val appContext: Context,
) {
    private val codec = Codec2()
    private val _state = MutableStateFlow(VoiceMessageRecordingState())
    val state: StateFlow<VoiceMessageRecordingState> = _state.asStateFlow()

    private var audioRecord: AudioRecord? = null
    private var reader: Thread? = null
    private var samples = ShortArray(0)
    private var sampleCount = 0

    /** Starts recording into a new file; needs the RECORD_AUDIO permission. */
    @SuppressLint("MissingPermission")
    fun start() {
        check(audioRecord == null) { "Already recording" }
        val bufferSize = AudioRecord.getMinBufferSize(Codec2.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, Codec2.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        check(record.state == AudioRecord.STATE_INITIALIZED) { "Microphone unavailable" }
        val file = File.createTempFile("voice_recording_", ".c2", appContext.cacheDir)
        samples = ShortArray(Codec2.SAMPLE_RATE)
        sampleCount = 0
        record.startRecording()
        audioRecord = record
        reader =
            thread(name = "VoiceMessageRecorder") {
                val buffer = ShortArray(bufferSize / 2)
                while (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                    val read = record.read(buffer, 0, buffer.size)
                    if (read <= 0) continue
                    synchronized(this) {
                        if (sampleCount + read > samples.size) samples = samples.copyOf(maxOf(samples.size * 2, sampleCount + read))
                        buffer.copyInto(samples, sampleCount, 0, read)
                        sampleCount += read
                    }
                }
            }
        _state.value = VoiceMessageRecordingState(RecorderState.Recording, file)
    }

    /** Stops recording; gives the encoded recording, or null when nothing was recording. */
    fun stop(): File? {
        val file = _state.value.activeRecordingFile ?: return null
        endRecording()
        val pcm = synchronized(this) { samples.copyOf(sampleCount) }
        file.writeBytes(codec.encode(pcm, CODEC2_BITRATE))
        _state.value = VoiceMessageRecordingState()
        return file
    }

    /** Stops recording and discards it. */
    fun cancel() {
        val file = _state.value.activeRecordingFile
        endRecording()
        file?.delete()
        _state.value = VoiceMessageRecordingState()
    }

    private fun endRecording() {
        audioRecord?.run {
            stop()
            reader?.join()
            release()
        }
        audioRecord = null
        reader = null
    }

    companion object {
        /** The LXMF audio mode of the recordings (AM_CODEC2_2400) and its bitrate. */
        const val AUDIO_MODE = 0x08
        const val CODEC2_BITRATE = 2400
    }
}
