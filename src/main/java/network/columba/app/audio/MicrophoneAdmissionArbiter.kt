package network.columba.app.audio

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MicrophoneAdmissionArbiter
    @Inject
    constructor()
