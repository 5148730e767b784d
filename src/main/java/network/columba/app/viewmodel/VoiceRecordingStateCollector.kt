/*
 * Releases the view model's voice recording lease whenever a recording state arrives while the
 * recorder has no active file and is not recording.
 */
package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.audio.VoiceMessageRecordingState
import tech.torlando.lxst.recording.RecorderState

internal class VoiceRecordingStateCollector(
    private val viewModel: MessagingViewModel,
) : FlowCollector<VoiceMessageRecordingState> {
    override suspend fun emit(value: VoiceMessageRecordingState) {
        // Reads the recorder's current state rather than the emitted value, and holds the recorder
        // operation lock so the check and release run as one step.
        synchronized(viewModel.voiceRecorderOperationLock) {
            val currentState = viewModel.voiceMessageRecorder.state.value
            if (currentState.activeRecordingFile == null &&
                currentState.recorderState !is RecorderState.Recording
            ) {
                viewModel.releaseVoiceRecordingLeaseLocked()
            }
        }
    }
}
