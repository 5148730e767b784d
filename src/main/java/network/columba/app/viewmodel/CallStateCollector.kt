package network.columba.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.rns.api.model.CallState

internal class CallStateCollector(
    private val viewModel: MessagingViewModel,
) : FlowCollector<CallState> {
    override suspend fun emit(value: CallState) {
        // A call using the microphone cancels a pending voice recording; an active one yields the
        // microphone through CallMicrophoneAdmissionCoordinator.
        if (value.callUsesMicrophone()) {
            viewModel.voiceRecordingStartJob?.cancel()
        }
    }
}
