package network.columba.app.audio

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import network.columba.app.rns.api.RnsTelephony

/** Holds the microphone for the call while telephony has one up, through [MicrophoneAdmissionArbiter]. */
@Singleton
class CallMicrophoneAdmissionCoordinator
    @Inject
    constructor(
        microphoneAdmissionArbiter: MicrophoneAdmissionArbiter,
        rnsTelephony: RnsTelephony,
        applicationScope: CoroutineScope,
    ) {
        init {
            // While telephony has a call up, the call holds the microphone lease; a recording yields it.
            applicationScope.launch {
                rnsTelephony.callState.map { it.callUsesMicrophone() }.distinctUntilChanged().collect { inCall ->
                    if (inCall) microphoneAdmissionArbiter.takeForCall(CALL_OWNER) else microphoneAdmissionArbiter.release(CALL_OWNER)
                }
            }
        }

        private companion object {
            const val CALL_OWNER = "call"
        }
    }
