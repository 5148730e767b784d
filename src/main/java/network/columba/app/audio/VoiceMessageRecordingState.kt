package network.columba.app.audio

import java.io.File
import tech.torlando.lxst.recording.RecorderState

/** The voice-message recorder: recording or not, and the file of the recording in progress. */
data class VoiceMessageRecordingState(
    val recorderState: RecorderState = RecorderState.Idle,
    val activeRecordingFile: File? = null,
)
