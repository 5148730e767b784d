package network.columba.app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.rns.api.model.CallState

internal class CallStateCollector(
    private val viewModel: MessagingViewModel,
) : FlowCollector<CallState> {
    override suspend fun emit(value: CallState) {
        // A call using the microphone stops both a pending and an active voice recording.
        if (value.callUsesMicrophone()) {
            // Cancel the pending start first so it cannot begin recording after the active one is
            // stopped.
            viewModel.voiceRecordingStartJob?.cancel()
            withContext(Dispatchers.IO) { viewModel.cancelActiveVoiceRecording() }
        }
    }
}
