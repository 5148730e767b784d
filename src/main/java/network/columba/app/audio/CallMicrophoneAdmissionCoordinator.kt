package network.columba.app.audio

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import network.columba.app.rns.api.RnsTelephony

@Singleton
class CallMicrophoneAdmissionCoordinator
    @Inject
    constructor(
        microphoneAdmissionArbiter: MicrophoneAdmissionArbiter,
        rnsTelephony: RnsTelephony,
        applicationScope: CoroutineScope,
    )
